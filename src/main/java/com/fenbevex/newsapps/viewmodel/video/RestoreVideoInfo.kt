package com.fenbevex.newsapps.viewmodel.video

/**
 * The video that was current when the watch tab's state was saved: its database uid (0 when none
 * was current) and the index of the shelf it was shown in. It is kept until that shelf's stored
 * videos are loaded again and the video can be found among them.
 */
data class RestoreVideoInfo(val uid: Int, val shelfIndex: Int)
