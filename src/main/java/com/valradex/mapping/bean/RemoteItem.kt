package com.valradex.mapping.bean

import java.io.Serializable

/**
 * What is cast to the renderer: the video's title and url.
 */
class RemoteItem(val title: String, val url: String) : Serializable
