// Stand-in for StarrySky's SongInfo: one item of the play list.
package com.lzx.starrysky

class SongInfo {
    var songId: String = ""
    var songUrl: String = ""
    var songName: String? = null
    var objectValue: Any? = null
}
