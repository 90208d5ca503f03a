/*
 * Extension functions on AppCompatActivity build intents for the app's screens and for outside
 * apps (camera, image picker, PDF viewer, SMS, mail), alongside small UI helpers for toasts, a
 * yes/no dialog, hiding the keyboard and window setup. Nearly every navigation function puts its
 * arguments as extras under ExtraKey values and hands the intent to the private
 * startIntentWithOptions. That one function decides whether the wall screen is stacked first in
 * landscape, whether the launch waits for a result, and whether the caller is finished. The
 * request codes chosen here (1, 2, 3, 100, 101, 123, 333, 787, 878, 3344) are the values the
 * calling activities receive in onActivityResult.
 */
package app.navigation

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Spanned
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import extras.ExtraKey
import com.weldato.famileo.R
import com.weldato.famileo.app.AccessibilityActivity
import com.weldato.famileo.app.App
import com.weldato.image.crop.CropActivity
import com.weldato.image.crop.CropFormat
import com.weldato.famileo.app.family.children.edition.containers.EditChildActivity
import com.weldato.famileo.app.family.children.home.containers.ChildrenActivity
import com.weldato.famileo.app.family.editProfile.EditProfileActivity
import com.weldato.famileo.app.family.list.FamilyActivity
import com.weldato.famileo.app.family.list.TransferActivity
import com.weldato.famileo.app.family.profile.containers.ProfileActivity
import com.weldato.famileo.app.formula.FormulaActivity
import com.weldato.famileo.app.gallery.detail.PhotoDetailActivity
import com.weldato.famileo.app.gallery.home.containers.HomeGalleryActivity
import com.weldato.famileo.app.gallery.list.GalleryListActivity
import com.weldato.famileo.app.photos.data.model.PhotoGalleryInfo
import com.weldato.famileo.app.gazetteDate.GazetteDateActivity
import com.weldato.famileo.app.gazettes.container.GazettesActivity
import com.weldato.famileo.app.imageZoom.ImageZoomActivity
import com.weldato.famileo.app.invitation.containers.InvitationActivity
import com.weldato.famileo.app.invitation.containers.UserContactsActivity
import com.weldato.famileo.app.joinFamily.ConfirmJoinFamilyActivity
import com.weldato.famileo.app.joinFamily.JoinFamilyActivity
import com.weldato.famileo.app.joinFamily.model.JoinInfo
import com.weldato.famileo.app.menu.MenuSelection
import com.weldato.famileo.app.kitty.KittyActivity
import com.weldato.famileo.app.kittyHistory.KittyHistoryActivity
import com.weldato.famileo.app.login.LoginActivity
import com.weldato.famileo.app.pad.PadActivity
import com.weldato.famileo.app.padUpdate.PadUpdateActivity
import com.weldato.famileo.app.params.contactUs.ContactUsActivity
import com.weldato.famileo.app.params.faq.containers.FaqActivity
import com.weldato.famileo.app.params.home.SupportAndParamsActivity
import com.weldato.famileo.app.payment.PaymentKittyActivity
import com.weldato.famileo.app.payment.PaymentUpdateActivity
import com.weldato.famileo.app.post.PostActivity
import com.weldato.famileo.app.post.SelectPadsActivity
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.app.postDetail.PostDetailActivity
import com.weldato.famileo.app.shop.containers.ShopActivity
import com.weldato.famileo.app.shop.containers.ShopWebViewActivity
import com.weldato.famileo.app.shop.containers.WelcomeShopActivity
import com.weldato.famileo.app.signUp.containers.SignUpStep1Activity
import com.weldato.famileo.app.sponsorship.HelpSponsorshipActivity
import com.weldato.famileo.app.sponsorship.SponsorshipActivity
import com.weldato.famileo.app.subscriptionManagement.SubscriptionManagementActivity
import com.weldato.famileo.app.termination.TerminationActivity
import com.weldato.famileo.app.tutorial.TutorialActivity
import com.weldato.famileo.app.wall.containers.WallActivity
import com.weldato.famileo.app.webview.WebViewActivity
import com.weldato.famileo.app.webview.WebViewInfo
import com.weldato.famileo.service.FormulaResponse
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.FamilyUtils
import java.io.File
import java.util.Date

fun AppCompatActivity.goToHomeGallery()
{
    // With wallIfLandscape set, a landscape device first starts WallActivity and then the gallery,
    // so the gallery sits on top of the wall in the back stack.
    startIntentWithOptions(this, Intent(this, HomeGalleryActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToImagePicker()
{
    val intent = with(Intent("android.intent.action.GET_CONTENT")) {
        type = "image/*"
        this
    }
    startIntentWithOptions(this, intent, requestCode = 2)
}

fun AppCompatActivity.goToImageZoom(imageUrl: String?)
{
    with (Intent(this, ImageZoomActivity::class.java)) {
        // A null URL is still written, so the key is present in the extras with a null value.
        putExtra(ExtraKey.Image.value, imageUrl)
        startIntentWithOptions(this@goToImageZoom, this)
    }
}

fun AppCompatActivity.goToInvitation(fromSponsorship: Boolean = false)
{
    with (Intent(this, InvitationActivity::class.java)) {
        putExtra(ExtraKey.FromSponsorship.value, fromSponsorship)
        startIntentWithOptions(this@goToInvitation, this)
    }
}

fun AppCompatActivity.goToJoinFamily(withMenu: Boolean = false)
{
    val intent = Intent(this, JoinFamilyActivity::class.java).apply {
        if (withMenu) {
            // Setting up in order for JoinFamilyActivity to be the first activity
            // on the task stack and be recreated if needed
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        putExtra(ExtraKey.WithMenu.value, withMenu)
    }
    // Only the plain flow stacks the wall beneath it in landscape; the menu flow has cleared the
    // task and becomes its root instead.
    startIntentWithOptions(this, intent, wallIfLandscape = !withMenu)
}

fun AppCompatActivity.goToKitty()
{
    startIntentWithOptions(this, Intent(this, KittyActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToKittyHistory()
{
    startIntentWithOptions(this, Intent(this, KittyHistoryActivity::class.java), wallIfLandscape = false)
}

fun AppCompatActivity.goToLogin()
{
    val intent = Intent(this, LoginActivity::class.java).apply {
        // Setting up in order for LoginActivity to be the first activity
        // on the task stack and be recreated if needed
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startIntentWithOptions(this, intent, wallIfLandscape = false)
}

fun AppCompatActivity.goToNewMessage(postData: PostData = PostData())
{
    with (Intent(this, PostActivity::class.java)) {
        // The cast picks the Serializable overload of putExtra, so the receiver must read the
        // extra back as a Serializable; request code 100 is shared with goToPostDetail, so a
        // caller using both cannot tell the results apart by code alone.
        putExtra(ExtraKey.PostData.value, postData as java.io.Serializable)
        startIntentWithOptions(this@goToNewMessage, this, requestCode = 100)
    }
}

fun AppCompatActivity.goToPad()
{
    startIntentWithOptions(this, Intent(this, PadActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToPadUpdate()
{
    startIntentWithOptions(this, Intent(this, PadUpdateActivity::class.java), wallIfLandscape = false)
}

fun AppCompatActivity.goToPaymentKitty(amount: Int)
{
    with (Intent(this, PaymentKittyActivity::class.java)) {
        // The amount is stored as an Int extra, so the receiver has to read it as an Int under the
        // same key.
        putExtra(ExtraKey.PaymentAmount.value, amount)
        startIntentWithOptions(this@goToPaymentKitty, this, wallIfLandscape = false)
    }
}

fun AppCompatActivity.goToPaymentUpdate()
{
    // The positional false is the finishActivity argument, so the caller stays on the back stack
    // beneath the payment screen.
    startIntentWithOptions(this, Intent(this, PaymentUpdateActivity::class.java), false, wallIfLandscape = false)
}

fun AppCompatActivity.goToPdf(uri: Uri)
{
    try {
        // ACTION_VIEW with the PDF MIME type targets any installed PDF viewer; NO_HISTORY keeps
        // that viewer off the back stack once it is left, and the read grant lets it open a
        // content URI it does not own.
        val intent = Intent(android.content.Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startIntentWithOptions(this, intent)
    } catch (e: Exception) {
        // startActivity throws ActivityNotFoundException when no app handles the intent, which
        // gets the dedicated no-reader message; any other failure falls back to the generic error
        // text.
        val messageResId = if (e is ActivityNotFoundException) {
            R.string.error_no_pdf_reader_detected_android
        } else {
            R.string.generic_error_message
        }
        toast(getString(messageResId))
    }
}

fun AppCompatActivity.goToPhotoDetail(photoGalleryInfo: PhotoGalleryInfo?, photoIndex: Int)
{

    with(Intent(this, PhotoDetailActivity::class.java)) {
        putExtra(ExtraKey.GalleryInfo.value, photoGalleryInfo)
        putExtra(ExtraKey.PhotoIndex.value, photoIndex)
        startIntentWithOptions(this@goToPhotoDetail, this)
    }
}

fun AppCompatActivity.goToPostDetail(postData: PostData) {
    with (Intent(this, PostDetailActivity::class.java)) {
        putPostDataExtra(postData)
        // Uses request code 100 like goToNewMessage, but the post data is written through
        // putPostDataExtra rather than the direct Serializable put used there.
        startIntentWithOptions(this@goToPostDetail, this, requestCode = 100)
    }
}

fun AppCompatActivity.goToProfile(contactId: Long, wallIfLandscape: Boolean)
{
    with(Intent(this, ProfileActivity::class.java)) {
        putExtra(ExtraKey.UserId.value, contactId)
        // The caller decides whether a landscape device stacks the wall under the profile.
        startIntentWithOptions(this@goToProfile, this, wallIfLandscape = wallIfLandscape)
    }
}

fun AppCompatActivity.goToSelectPads(postData: PostData)
{
    with (Intent(this, SelectPadsActivity::class.java)) {
        putExtra(ExtraKey.PostData.value, postData as java.io.Serializable)
        // Request code 333 identifies the pad selection result, and the wall is never stacked
        // beneath this screen.
        startIntentWithOptions(this@goToSelectPads, this, requestCode = 333, wallIfLandscape = false)
    }
}

fun AppCompatActivity.goToShop()
{
    // A true shopEnabled preference opens the welcome screen, otherwise the shop screen opens
    // directly; both get the wall beneath them in landscape.
    val intent = if (AppPreferences().shopEnabled) {
        Intent(this, WelcomeShopActivity::class.java)
    } else {
        Intent(this, ShopActivity::class.java)
    }
    startIntentWithOptions(this, intent, wallIfLandscape = true)
}

fun AppCompatActivity.goToShopWebView(webViewInfo: WebViewInfo) {
    with (Intent(this, ShopWebViewActivity::class.java)) {
        putExtra(ExtraKey.WebviewInfo.value, webViewInfo)
        startIntentWithOptions(this@goToShopWebView, this, wallIfLandscape = false)
    }
}

fun AppCompatActivity.goToSignUp()
{
    startIntentWithOptions(this, Intent(this, SignUpStep1Activity::class.java))
}

fun AppCompatActivity.goToSms(recipients: Array<String>?, body: String?) {
    try {
        val intent = Intent("android.intent.action.SENDTO").apply {
            val smsUriScheme = "sms"
            // SENDTO with an sms: URI limits handlers to messaging apps. Recipients are joined
            // with commas, so ["111", "222"] gives sms:111,222, and a null array gives the bare
            // sms: URI.
            data = Uri.parse("${smsUriScheme}:${recipients?.joinToString(",") ?: ""}")
            // The sms_body extra is added only for a non-null body.
            body?.apply {
                putExtra("sms_body", this)
            }
        }
        // Starting for result with code 787 also adds CLEAR_TOP and SINGLE_TOP to this outside
        // intent, as startIntentWithOptions does for any request code.
        startIntentWithOptions(this, intent, requestCode = 787)
    } catch (e: ActivityNotFoundException) {
        toast(resources.getString(R.string.generic_error_message))
    }
}

fun AppCompatActivity.goToSponsorship() {
    startIntentWithOptions(this, Intent(this, SponsorshipActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToSubscriptionManagement() {
    startIntentWithOptions(this, Intent(this, SubscriptionManagementActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToSupportAndParams() {
    startIntentWithOptions(this, Intent(this, SupportAndParamsActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToTermination()
{
    startIntentWithOptions(this, Intent(this, TerminationActivity::class.java), wallIfLandscape = false)
}

fun AppCompatActivity.goToTransfer() {
    startIntentWithOptions(this, Intent(this, TransferActivity::class.java), wallIfLandscape = false)
}

fun AppCompatActivity.goToTutorial(connectionAfterTutorial: Boolean = true) {
    with(Intent(this, TutorialActivity::class.java)) {
        if (connectionAfterTutorial) {
            // Setting up in order for the tutorial activity to be the first activity
            // on the task stack and be recreated if needed
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        putExtra(ExtraKey.ConnectionAfterTutorial.value, connectionAfterTutorial)
        startIntentWithOptions(this@goToTutorial, this, wallIfLandscape = false)
    }
}

fun AppCompatActivity.goToAccessibility() {
    startIntentWithOptions(this, Intent(this, AccessibilityActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToUserContacts()
{
    startIntentWithOptions(this, Intent(this, UserContactsActivity::class.java),
        requestCode = 3344)
}

fun AppCompatActivity.goToCamera(file: File) {
    val intent = Intent("android.media.action.IMAGE_CAPTURE")
    // When no camera app can handle the capture, the function returns silently with no toast, so
    // the caller simply never gets a request-code-1 result.
    if (intent.resolveActivity(packageManager) == null) {
        return
    }
    val imageUri = FamilyUtils.getFileUri(this, file)
    // On API 21 and below the URI is attached as ClipData with the read and write grant flags, so
    // the camera app gets access to the file URI it must write.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
        intent.clipData = ClipData.newRawUri("", imageUri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // EXTRA_OUTPUT asks the camera to store the full picture at that URI rather than returning a
    // thumbnail in the result data.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
    startIntentWithOptions(this, intent, requestCode = 1)
}

fun AppCompatActivity.goToWall() {
    // The shared MenuSelection state is reset before the wall becomes the root of a new task.
    MenuSelection.selection = null
    // CLEAR_TASK with NEW_TASK drops every activity of the task and leaves the wall as its only
    // one; the positional false below is finishActivity.
    val intent = Intent(this, WallActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startIntentWithOptions(this, intent, false, wallIfLandscape = false)
}

fun AppCompatActivity.goToChildren(contactId: Long)
{
    with (Intent(this, ChildrenActivity::class.java)) {
        putExtra(ExtraKey.UserId.value, contactId)
        // Request code 101 is also used by goToEditChild and goToEditProfile, so those results
        // share one code.
        startIntentWithOptions(this@goToChildren, this, requestCode = 101)
    }
}

fun AppCompatActivity.goToWebView(webViewInfo: WebViewInfo) {
    with (Intent(this, WebViewActivity::class.java)) {
        putExtra(ExtraKey.WebviewInfo.value, webViewInfo)
        startIntentWithOptions(this@goToWebView, this)
    }
}

fun AppCompatActivity.goToConfirmJoinFamily(joinInfo: JoinInfo)
{
    with (Intent(this, ConfirmJoinFamilyActivity::class.java)) {
        putExtra(ExtraKey.JoinInfo.value, joinInfo)
        startIntentWithOptions(this@goToConfirmJoinFamily, this)
    }
}

fun AppCompatActivity.goToContactUs()
{
    startIntentWithOptions(this, Intent(this, ContactUsActivity::class.java))
}

fun AppCompatActivity.goToCrop(path: String, ratio: Int = CropFormat.Post.code)
{
    with (Intent(this, CropActivity::class.java)) {
        putExtra(ExtraKey.FilePath.value, path)
        putExtra(ExtraKey.CropFormat.value, ratio)
        // The crop result returns under request code 3, next to the camera (1) and image picker
        // (2) codes; the format defaults to the post crop code.
        startIntentWithOptions(this@goToCrop, this, requestCode = 3)
    }
}

fun AppCompatActivity.showGenericErrorMessage() {
    val message = getString(R.string.generic_error_message)
    toast(message)
}

fun AppCompatActivity.showGenericErrorMessageAndFinish() {
    showGenericErrorMessage()
    finish()
}

fun AppCompatActivity.goToEditChild(id: Long? = null) {
    val intent = Intent(this, EditChildActivity::class.java)
    // With a null id no ChildId extra is written at all, so the receiver sees the key as absent
    // rather than holding a value.
    if (id != null) {
        intent.putExtra(ExtraKey.ChildId.value, id)
    }
    startIntentWithOptions(this, intent, requestCode = 101)
}

fun AppCompatActivity.goToFAQ() {
    startIntentWithOptions(this, Intent(this, FaqActivity::class.java))
}

fun AppCompatActivity.goToFamily() {
    startIntentWithOptions(this, Intent(this, FamilyActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToEditProfile() {
    startIntentWithOptions(this, Intent(this, EditProfileActivity::class.java), requestCode = 101)
}

fun AppCompatActivity.goToFormula()
{
    startIntentWithOptions(this, Intent(this, FormulaActivity::class.java))
}

fun AppCompatActivity.goToGalleryList(info: PhotoGalleryInfo)
{
    with(Intent(this, GalleryListActivity::class.java)) {
        putExtra(ExtraKey.GalleryInfo.value, info)
        startIntentWithOptions(this@goToGalleryList, this)
    }
}

fun AppCompatActivity.goToGazetteDate(formula: FormulaResponse) {
    with(Intent(this, GazetteDateActivity::class.java)) {
        putExtra(ExtraKey.Formula.value, formula)
        // Request code 123 tags the gazette date result.
        startIntentWithOptions(this@goToGazetteDate, this, requestCode = 123)

    }
}

fun AppCompatActivity.goToGazettes() {
    startIntentWithOptions(this, Intent(this, GazettesActivity::class.java), wallIfLandscape = true)
}

fun AppCompatActivity.goToHelpSponsorship() {
    startIntentWithOptions(this, Intent(this, HelpSponsorshipActivity::class.java))
}

/**
 * Central launcher behind the goTo functions. In landscape with wallIfLandscape set, WallActivity
 * starts first and the target right after, so the target sits above the wall. A non-null
 * requestCode adds CLEAR_TOP and SINGLE_TOP, so an instance already on the stack is brought
 * forward and reused, and then starts for result; otherwise it is a plain start. finishActivity
 * closes the caller after the launches. Exceptions from startActivity are not caught here; callers
 * such as goToPdf, goToSms and goToEmail catch them.
 */
private fun startIntentWithOptions(
    activity: AppCompatActivity,
    intent: Intent,
    finishActivity: Boolean = false,
    requestCode: Int? = null,
    wallIfLandscape: Boolean = false
) {
    if (wallIfLandscape && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        with (Intent(activity, WallActivity::class.java)) {
            // Zero clears every flag, so the wall is pushed as an ordinary activity on the current
            // task.
            flags = 0 // no flags
            activity.startActivity(this)
        }
    }
    if (requestCode == null) {
        activity.startActivity(intent)
    } else {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivityForResult(intent, requestCode)
    }
    // Finishing comes after starting, so the caller is still alive while the new activities are
    // launched.
    if (finishActivity) {
        activity.finish()
    }
}

fun AppCompatActivity.toast(message: String) {
    // LENGTH_LONG applies to every message shown through this helper, including all the error
    // toasts in this file.
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun AppCompatActivity.goToEmail(emails: Array<String>? = null, subject: String? = null, message: Spanned? = null, requestResult: Boolean = true) {
    try {
        // SENDTO with a bare mailto: URI restricts handlers to mail apps; each extra is added only
        // when its argument is non-null, and the message keeps its Spanned styling as a
        // CharSequence.
        val intent = Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")).apply {
            emails?.let { putExtra(android.content.Intent.EXTRA_EMAIL, it) }
            subject?.let { putExtra(android.content.Intent.EXTRA_SUBJECT, it) }
            message?.let { putExtra(android.content.Intent.EXTRA_TEXT, it) }
        }
        // The chooser wraps the mail intent, so the flags and request code from
        // startIntentWithOptions apply to the chooser itself. A false requestResult starts it
        // without a result, while true waits on code 878.
        val chooser = android.content.Intent.createChooser(intent, resources.getString(R.string.send_mail_android))
        val requestCode = if (requestResult) 878 else null
        startIntentWithOptions(this, chooser, requestCode = requestCode)
    } catch (e: android.content.ActivityNotFoundException) {
        toast(resources.getString(R.string.error_no_mail_client_android))
    }
}

fun AppCompatActivity.goToFile(path: String?) {
    // A null path does nothing; a failure to open the file is printed and told to the user.
    path?.let {
        try {
            startIntentWithOptions(this, Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(it)))
        } catch (e: Exception) {
            e.printStackTrace()
            toast(resources.getString(R.string.generic_error_message))
        }
    }
}

fun AppCompatActivity.closeKeyboard() {
    // With no focused view there is nothing to hide; otherwise the focused view's window token is
    // handed to the input method manager, and flag 0 hides the keyboard however it was shown.
    currentFocus?.apply {
        (this@closeKeyboard.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * Creates an empty .jpg in the app's external Pictures directory, named from the current epoch
 * milliseconds plus the part createTempFile adds to make the name unique. It throws when
 * getExternalFilesDir returns null, that is when external storage is unavailable. This is the same
 * directory deleteWorkingDirectory empties.
 */
@Throws(Exception::class)
fun AppCompatActivity.createImageFile(): File =
    getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { storageDir ->
        File.createTempFile(Date().time.toString(), ".jpg", storageDir) ?: throw Exception()
    } ?: throw Exception()

/**
 * Deletes the working directory and the files in it.
 * @return True if there is no directory, or if it was deleted with all its files.
 */
fun AppCompatActivity.deleteWorkingDirectory(): Boolean {
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // A missing path, or a path that is not a directory, counts as success.
    if (storageDir == null || !storageDir.isDirectory) {
        return true
    }
    var allFilesDeleted = true
    // Because && short-circuits, once one delete fails the later files are not attempted and stay
    // on disk; a null listing skips the loop.
    storageDir.list()?.forEach{
        allFilesDeleted = allFilesDeleted && File(storageDir, it).delete()
    }
    // The directory itself is removed only when every entry went, since File.delete cannot remove
    // a non-empty directory.
    return if (allFilesDeleted) {
        storageDir.delete()
    } else {
        false
    }
}

fun AppCompatActivity.alertYesNo(
    title: String? = null,
    message: String,
    yesCallback: () -> Unit,
    noCallback: (() -> Unit)? = null
) {
    // The title is set only when one is given. Both buttons dismiss the dialog after their
    // callback, and a null noCallback makes No a plain dismiss. Cancelling with back or an outside
    // tap runs neither callback.
    val alertDialog = AlertDialog.Builder(this).apply {
        title?.let{
            setTitle(it)
        }
        setMessage(message)
        setPositiveButton(this@alertYesNo.getString(R.string.generic_yes)) { _, _ ->
            yesCallback()
        }
        setNegativeButton(this@alertYesNo.getString(R.string.generic_no)) { _, _ ->
            noCallback?.invoke()
        }
    }.create()

    alertDialog.show()
}

fun AppCompatActivity.enableFullScreenMode() {
    // noTitle calls supportRequestWindowFeature, which has to run before the content view is set,
    // so this call belongs before setContentView.
    noTitle()
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun AppCompatActivity.noTitle() {
    this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
}

fun AppCompatActivity.lockOrientation()
{
    // Only phones are locked; on tablets the requested orientation is left as it was.
    if (!App.isTablet) {
        requestedOrientation = Configuration.ORIENTATION_PORTRAIT
    }
}
