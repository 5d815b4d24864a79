package com.zalrevio.edu.model

/**
 * What AudioHelper keeps with each queued song (SongInfo.objectValue): its length in seconds once
 * it plays, the course, whether the backup url was tried, and the watch limit in minutes (0: none).
 */
class SongOtherBean(var duration: Int, var courseName: String?) {
    var isRetried = false
    var watchTime = 0
}
