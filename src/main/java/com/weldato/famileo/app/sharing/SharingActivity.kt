/*
 * Receives one image shared from another app through an ACTION_SEND intent and routes it into post
 * creation. onCreate stores the shared URI in a PostData marked as shared, then observes
 * SharingViewModel. The pad state it reports sends the user to join a family, to the file screen,
 * to pad selection or to login. Results coming back through onActivityResult update that same
 * postData before it is passed to goToNewMessage.
 */
package com.weldato.famileo.app.sharing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weldato.famileo.R
import com.weldato.famileo.app.PhotoPickerActivity
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.utils.AppPreferences
import extras.ExtraKey
import app.navigation.enableFullScreenMode
import app.navigation.goToFile
import app.navigation.goToJoinFamily
import app.navigation.goToLogin
import app.navigation.goToNewMessage
import app.navigation.goToSelectPads
import app.navigation.lockOrientation
import app.navigation.showToast
import java.io.File

class SharingActivity : PhotoPickerActivity() {

    /**
     * Shared by the whole flow: filled from the intent, from the single-pad branch and from
     * activity results, then passed to the next screens.
     */
    private var postData: PostData = PostData(isShared = true)
    private lateinit var viewModel: SharingViewModel

    //region INIT

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableFullScreenMode()

        lockOrientation()
        setContentView(R.layout.activity_sharing)

        if (intent.action == Intent.ACTION_SEND) {
            intent.type?.run {
                if (startsWith("image/")) {
                    (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.run {
                        postData.imageUri = "$this"

                        // Obtained only when the intent carries an image URI; for any other intent
                        // no state is observed and the screen stays as laid out.
                        viewModel = ViewModelProvider(this@SharingActivity).get(SharingViewModel::class.java)
                        observePadState("$this")
                    }
                }
            }
        }
    }

    private fun observePadState(uri: String) {
        viewModel.getState().observe(this, Observer {
            if (it != null) {
                when (it) {
                    SharingViewModel.PadState.NoPad -> {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        showToast(this, getString(R.string.extension_no_pad, getString(R.string.app_name)))
                        goToJoinFamily(true)
                        finish()
                    }
                    SharingViewModel.PadState.SinglePad -> {
                        // With one pad, the current pad from preferences is the target, so pad
                        // selection is skipped.
                        postData.padIds = mutableListOf(AppPreferences().currentPadId)
                        goToFile(uri)
                    }
                    SharingViewModel.PadState.SeveralPads -> goToSelectPads(postData)
                    else -> {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        showToast(this, getString(R.string.extension_autentication_alert_message))
                        goToLogin()
                        finish()
                    }
                }

                // Resetting to null after handling keeps a re-attached observer from receiving and
                // acting on the same state twice; the null check above skips that reset value.
                viewModel.clearState()
            }
        })
    }
    //endregion

    //region HELPERS
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                333 -> {
                    // A missing extra leaves the earlier postData unchanged.
                    val newPostData = data?.getSerializableExtra(ExtraKey.PostData.value) as PostData?

                    newPostData?.run {
                        this@SharingActivity.postData = this
                    }
                }
                3 -> {

                    // photo taken, store it in the file from postData
                    val uri = data?.extras?.get(ExtraKey.PhotoUri.value) as Uri?
                    uri?.path?.run {
                        postData.photoFile = File(this)
                    }
                }
            }

            goToNewMessage(postData)
        }

        // Runs whatever the result code, so a cancelled child screen also closes the sharing flow.
        finish()
    }

    //endregion
}
