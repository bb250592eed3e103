/*
 * Receives one scan's callbacks for a screen picked by kind: 0 for the APK manager, any other
 * value for junk cleaning. The target is cast on each call, so a kind that doesn't match the
 * target's type throws ClassCastException at that call. For the APK manager the per-file calls do
 * nothing, and the finished list goes to the APK controller. For junk, accepted files add to the
 * controller's size total, visited paths show in a hint, and the finished list starts
 * JunkScanCoroutine.
 */
package app.ui.handlers

import app.scan.ScanCallback
import app.base.BaseActivity
import com.example.clean.ui.ApkManagerActivity
import com.example.clean.ui.JunkCleanActivity
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

class FileScanListener(val target: BaseActivity, private val kind:Int) : ScanCallback {

    override fun onFileAccepted(file: File) {
        when(kind){
            // ApkManager
            0->{
            }
            // Junk
            else->{
                val controller = (target as JunkCleanActivity).mJunkCleanController
                // File.length gives 0 for a file that no longer exists, so such a file adds
                // nothing.
                controller.addCleanedSize(file.length())

            }
        }

    }

    override fun onScanFinished(list: CopyOnWriteArrayList<File>) {

        when(kind){
            // ApkManager
            0->{
                val activity = target as ApkManagerActivity
                activity.apkManagerController.executeScan(
                    list,
                    ApkManagerLambda(activity,3)
                )

            }
            // Junk
            else->{
                val activity = target as JunkCleanActivity
                activity.run {
                    binding.animationThree.cancelAnimation()
                    scope.launch(block = JunkScanCoroutine(this, list))
                }

            }

        }
    }

    override fun onFileVisited(file: File) {
        when(kind){
            // ApkManager
            0->{
            }
            // Junk
            else->{
                (target as JunkCleanActivity).mJunkCleanController.binding.hintFour.text = file.path

            }
        }
    }

}
