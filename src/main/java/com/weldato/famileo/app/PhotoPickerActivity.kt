/*
 * A base screen for picking a photo from the camera or the gallery, cropping it, and handing the
 * result file to subclasses. Permission checks build a manager whose answer reaches
 * onStoragePermissionResult. The options dialog records the camera's destination path in a view
 * model before launching, so the result handler can find the file. Results with request codes 1
 * and 2 lead to the crop screen, and code 3 delivers the cropped file to onPhotoFileReady. A
 * download receiver is registered only while the screen is resumed, and the loader helpers act
 * only for three known screen types.
 */
package com.weldato.famileo.app

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import extras.ExtraKey
import app.navigation.goToCamera
import app.navigation.goToCrop
import app.navigation.goToImagePicker
import app.navigation.registerDownloadReceiver
import app.navigation.unregisterDownloadReceiver
import app.shared.core.permissions.PermissionManager
import com.weldato.famileo.R
import com.weldato.image.crop.CropFormat
import com.weldato.famileo.app.login.LoginActivity
import com.weldato.famileo.app.signUp.containers.SignUpRootActivity
import com.weldato.famileo.utils.FamilyUtils
import java.io.File

abstract class PhotoPickerActivity : AppCompatActivity() {

  private val permissionRequestCode: Int = 123

  /**
   * Subclasses change the crop format by overriding photoCropFormat, which falls back to this
   * value.
   */
  private var cropFormat = CropFormat.None.value

  private lateinit var viewModel: BaseViewModel
  private lateinit var permissionManager: PermissionManager
  lateinit var downloadManager: DownloadManager
  var isDownloading = false
  lateinit var downloadReceiver: BroadcastReceiver
  var downloadId = 0L

  protected open val photoCropFormat: Int
    get() = this.cropFormat

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)

    this.downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // The path is kept in a view model so it survives a configuration change between launching the
    // camera and receiving its result.
    this.viewModel = ViewModelProvider(this, ViewModelFactory()).get(BaseViewModel::class.java)
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    // permissionManager is assigned by checkPermissions before any request with this code is made;
    // an instance recreated while the system dialog was open makes its own to read the answer.
    if (requestCode == this.permissionRequestCode) {
      if (!this::permissionManager.isInitialized) this.permissionManager = PermissionManager(this, permissions.toList(), this.permissionRequestCode)
      this.onStoragePermissionResult(this.permissionManager.areAllGranted(grantResults))
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Results that are not OK, or that carry any other request code, are ignored.
    if (resultCode == RESULT_OK) {
      when (requestCode) {
        1 -> {
          val filePath = viewModel.cameraPhotoPath
          if (filePath != null) {
            goToCrop(Uri.fromFile(File(filePath)).toString(), photoCropFormat)
          }
        }
        2 -> {
          if (data != null) {
            val selectedImage = data.data
            if (selectedImage != null) {
              goToCrop(selectedImage.toString(), photoCropFormat)
            }
          }
        }
        3 -> {
          // The safe cast makes a missing extra, or an extra of another type, give null, so
          // nothing is delivered.
          val uri =  data?.extras?.get(ExtraKey.PhotoUri.value) as? Uri
          uri?.path?.let {
            this.onPhotoFileReady(File(it))
          }
        }
      }
    }
  }

  private fun checkStorageAndCameraPermissions(): Boolean {
    return this.checkPermissions(listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA))
  }

  private fun checkPermissions(permissions: List<String>): Boolean {
    // Each check replaces the manager, so the result handler reads the answer against the latest
    // list of permissions.
    this.permissionManager = PermissionManager(this, permissions, this.permissionRequestCode)
    return this.permissionManager.checkAndRequest()
  }

  protected fun checkContactsPermission(): Boolean {
    return this.checkPermissions(listOf(Manifest.permission.READ_CONTACTS))
  }

  fun checkStoragePermission(): Boolean {
    return this.checkPermissions(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
  }

  protected fun showPhotoOptionsIfPermitted() {
    // When the permissions are not already granted, the dialog is not shown here; the answer goes
    // to onStoragePermissionResult instead.
    if (checkStorageAndCameraPermissions()) {
      this.showPhotoOptionsDialog()
    }
  }

  open fun onStoragePermissionResult(permissionGranted: Boolean) {}

  open fun onPhotoFileReady(file: File) {}

  protected fun showPhotoOptionsDialog() {
    val photoCameraString = this.getString(R.string.photo_camera)
    val photoGalleryString = this.getString(R.string.photo_gallery)
    val cancelString = this.getString(R.string.generic_cancel)

    val addPhotoDialogItems = arrayOf<CharSequence>(photoCameraString, photoGalleryString, cancelString)
    val alert = AlertDialog.Builder(this)
    alert.setTitle(this.getString(R.string.photo_title))

    alert.setItems(addPhotoDialogItems) { dialog, item ->
      when (addPhotoDialogItems[item]) {
        photoCameraString -> {
          val destination = FamilyUtils.createImageFile(this)
          // If no image file could be created, the camera is not launched and nothing happens.
          if (destination != null) {
            viewModel.cameraPhotoPath = destination.absolutePath

            goToCamera(destination)
          }
        }
        photoGalleryString -> goToImagePicker()
        cancelString -> dialog.dismiss()
      }
    }

    alert.show()
  }

  fun hideDownloadLoader() {
    runOnUiThread {
      // Screens other than these three get no loader change.
      when (this) {
        is MenuActivity -> this.hideLoader()
        is SignUpRootActivity -> this.hideLoader()
        is LoginActivity -> this.hideLoader()
      }
    }
  }

  fun showDownloadLoader() {
    runOnUiThread {
      when (this) {
        is MenuActivity -> this.showLoader()
        is SignUpRootActivity -> this.showLoader()
        is LoginActivity -> this.showLoader()
      }
    }
  }


  override fun onPause() {
    super.onPause()
    // Pairing this with onResume keeps the receiver registered only while the screen is in the
    // foreground.
    unregisterDownloadReceiver()
  }

  override fun onResume() {
    super.onResume()
    registerDownloadReceiver()
  }

  class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(aClass: Class<T>): T {
      // It returns a BaseViewModel whatever class is asked for, which matches the only request
      // made in onCreate.
      return BaseViewModel() as T
    }
  }
}
