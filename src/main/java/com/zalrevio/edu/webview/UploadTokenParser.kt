/*
 * Declares the parser that reads the upload-token response as a String.
 */
package com.zalrevio.edu.webview

import com.zalrevio.edu.Anet.ResponseParser

class UploadTokenParser : ResponseParser<String>()
