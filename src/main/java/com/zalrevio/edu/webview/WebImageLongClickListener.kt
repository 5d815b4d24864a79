/*
 * Lets the user save an image from a WebView by long-pressing it. An image hit stores its source
 * in imageUrl and opens a reusable save sheet. Confirming requests storage permission, and on
 * grant loadAndSaveImage builds a Glide request: a decoded data URI or a URL containing "http".
 * When the bitmap arrives it is written as a JPEG to the SaveImg folder and also inserted into
 * MediaStore. The lazy loading dialog is shown before the load and dismissed on every outcome, and
 * imageUrl must be set by onLongClick before the sheet is confirmed.
 */
package com.zalrevio.edu.webview

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

import com.zalrevio.edu.LoadingDialog

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

open class WebImageLongClickListener(private val webView: WebView) : View.OnLongClickListener {
    /**
     * Created on first use with the WebView's context, then shared by every save.
     */
    val dialog: LoadingDialog by lazy {
        LoadingDialog(
            webView.context, "正在保存" //弹框显示的文字
        )
    }
    /**
     * Written by onLongClick and reset to "" in loadAndSaveImage, so confirming again without a
     * new long press finds "" and requests nothing.
     */
    var imageUrl: String? = null
    /**
     * Built once and reused; its submit listener reads imageUrl at click time, not at creation.
     */
    private var saveDialog: SaveImageDialog? = null

    override fun onLongClick(v: View?): Boolean {
        val hitTestResult = webView.hitTestResult
        // Returning true consumes the long press; EDIT_TEXT_TYPE returns false so the WebView's
        // own handling of a text field still runs.
        return when (hitTestResult.type) {
            WebView.HitTestResult.IMAGE_TYPE -> {
                // For IMAGE_TYPE, extra carries the image source, which may be an http URL or a
                // data URI.
                imageUrl = hitTestResult.extra.toString()
                // 显示保存图片的弹框
                showSaveDialogIfUrl()
                true
            }

            WebView.HitTestResult.EDIT_TEXT_TYPE -> false

            else -> {
                // 其他长按事件在此消费
                true
            }
        }
    }

    private fun showSaveDialogIfUrl() {
        // 长按的图片链接不为空时
        if (!TextUtils.isEmpty(imageUrl) ) {
            // 显示保存图片的弹框
            showSaveDialog()
        }
    }

    //是否是base64编码图片
    open fun isBase64Image(imgurl: String?): Boolean {
        // For example, "data:image/png;base64,..." matches, while "data:image/jpeg;base64,..."
        // does not, because only the png, * and jpg prefixes are listed.
        return if (TextUtils.isEmpty(imgurl)) {
            false
        } else imgurl!!.startsWith("data:image/png;base64,") ||
                imgurl.startsWith("data:image/*;base64,") ||
                imgurl.startsWith("data:image/jpg;base64,")
    }

    //构建base64请求
    open fun loadBase64Bitmap(context: Context?, url: String): RequestBuilder<Bitmap>? {
        // 去掉头部信息 "data:image/jpg;base64," ,得到图片
        val base64Str = url.split(",").toTypedArray()
        // Every prefix accepted by isBase64Image ends in a comma, so index 1 holds the payload.
        // Malformed input throws.
        val imgBytes: ByteArray? = Base64.decode(base64Str[1], Base64.DEFAULT)
        // The builder stays null when context is null, and the caller then sees no request.
        var glide:RequestBuilder<Bitmap>? = null
        if (context!=null){
            glide = Glide.with(context)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .load(imgBytes?: base64Str[1])
        }
        // The options are applied to the builder that is returned, so the decoded image is neither
        // written to the disk cache nor animated.
        glide?.diskCacheStrategy(DiskCacheStrategy.NONE)//不缓存到SD卡
        glide?.dontAnimate()
        return glide
    }

    //保存到本地
    open fun saveBitmap(context: Context, bmp: Bitmap) {
        val appDir = File(Environment.getExternalStorageDirectory(), "SaveImg")
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName: String = System.currentTimeMillis().toString() + "_save.jpg"
        val file = File(appDir, fileName)
        // A failed write is only logged, and the MediaStore insert below still runs.
        try {
            // use closes the stream also when writing fails.
            FileOutputStream(file).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // 其次把文件插入到系统图库
        try {
            // When insert returns null, ?.let skips the stream write, and the broadcast and toast
            // still run.
            val values = ContentValues()
            // The gallery takes its own copy of the JPEG: MediaStore refuses a file path (_data) since Android 10.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )?.let { uri -> context.contentResolver.openOutputStream(uri)?.use { bmp.compress(Bitmap.CompressFormat.JPEG, 100, it) } }
            // 最后通知图库更新
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)
                )
            )
            // Any exception earlier in this block skips the toast and is only printed.
            Toast.makeText(context, "保存成功!", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showSaveDialog() {
        if (saveDialog == null) {
            saveDialog =
                SaveImageDialog(webView.context, listener = View.OnClickListener {
                    // The request is asynchronous, and only the callbacks below decide whether
                    // loading starts.
                    XXPermissions.with(webView.context)
                        .permission(Permission.Group.STORAGE)
                        .request(object : OnPermissionCallback {
                            // When permission is denied, the sheet closes and no load is started.
                            override fun onDenied(permissions: MutableList<String>?, allGranted: Boolean) {
                                ToastUtils.showLong("授权失败,无法保存")
                                saveDialog?.dismiss()
                            }

                            override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                                // Closes the sheet first, then starts the load with the imageUrl
                                // that is current at that moment.
                                saveDialog?.dismiss()
                                loadAndSaveImage()
                            }
                        })
                })
        }
        // Prevents show from being called again on a sheet that is already visible when the user
        // long-presses repeatedly.
        if (saveDialog?.isShowing==false) {
            saveDialog?.show()
        }
    }

    open fun loadAndSaveImage() {
        // Guarded so a save started while another is still loading does not call show twice.
        if (!dialog.isShowing){
            dialog.show()
        }
        var glide:RequestBuilder<Bitmap>? = null
        if (isBase64Image(imageUrl)){
            glide = loadBase64Bitmap(webView.context,imageUrl!!)
        }else{
            // Any URL containing "http" anywhere is loaded. Otherwise glide stays null, nothing
            // is requested and the loading dialog is closed below.
            if (imageUrl!!.indexOf("http") != -1){
                glide = Glide.with(webView.context)
                    .asBitmap()//强制Glide返回一个Bitmap对象
                    .load(imageUrl)
            }
        }
        val options = RequestOptions()
        // The current time becomes part of Glide's cache key, so each save misses earlier cache
        // entries and fetches again.
        options.signature(ObjectKey(System.currentTimeMillis()))
        // Cleared only after the builder has already taken the URL, so this request still loads
        // the old value.
        imageUrl = ""
        // With no request, no target callback will fire, so the loading dialog has to be closed
        // here.
        if (glide == null) dialog.dismiss()
        // All three callbacks dismiss the loading dialog; onLoadCleared covers a request that is
        // cleared before it delivers.
        glide?.apply(options)?.into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                dialog.dismiss()
            }
            override fun onLoadFailed(errorDrawable: Drawable?) {
                dialog.dismiss()
            }
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?){
                saveBitmap(webView.context, bitmap)
                dialog.dismiss()
            }
        })
    }
}
