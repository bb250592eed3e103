// Stand-in for a media player's download task, its progress and a progress-reporting downloader.
package app.offline

import android.os.Handler

class DownloadProgress {
    @JvmField var bytesDownloaded = 0L
    @JvmField var percentDownloaded = -1f
}

class DownloadTask(@JvmField val handler: Handler?) {
    @JvmField val progress = DownloadProgress()
    @JvmField var contentLength = -1L
}

class ProgressDownloader(@JvmField val progressListener: Any?)
