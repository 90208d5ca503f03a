/*
 * Builds each UI component of the app with a themed activity and hand-made attribute sets under
 * Robolectric, then checks one behaviour per component through its child views, listeners or
 * dialogs. The attrs helper turns attr/value pairs into the AttributeSet the constructors read,
 * and text reads a child TextView by id. Pickers are driven end to end: a click opens a dialog and
 * ShadowDialog hands back the latest one. The test then updates that dialog, and confirm presses
 * its positive button and drains the main looper so the picker's callback has run before the
 * asserts. The global Koin context is stopped after every test.
 */
package com.weldato.famileo.components

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.weldato.famileo.R
import com.weldato.famileo.components.post.PostBottomBar
import com.weldato.famileo.components.post.visibility.PostVisibilityOptionsLayout
import com.weldato.famileo.components.snackbars.UserRelatedErrorSnackBarView
import com.weldato.famileo.components.textfield.TextInputLayoutCustom
import com.weldato.famileo.utils.date.DateFormatter
import com.weldato.ui.button.OutlinedButtonWithLegend
import com.weldato.ui.button.Switch
import com.weldato.ui.text.ImageLabel
import logging.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import state.PostUiState
import java.util.GregorianCalendar

/**
 * Each component placed with an activity context and XML attributes, one behaviour each. The app is
 * the App of the manifest, as the date pickers read its preferences.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentsTest {
    /**
     * Created anew for each test, since JUnit builds a new instance per test method. setup() runs
     * the activity through create, start and resume. The theme is set afterwards, so components
     * built later from this context resolve their styled attributes from ComponentsTheme.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.ComponentsTheme) }

    /**
     * Each pair is an attribute resource id and its raw string value; with no pairs it yields an
     * empty but non-null set for constructors that need one.
     */
    private fun attrs(vararg pairs: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * If no view carries the id, the call throws and the test fails here rather than at an assert.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Koin's context is global to the process, so leaving it running would carry it into the next
     * test.
     */
    @After
    fun stopApp() = stopKoin()

    private fun confirm(dialog: AlertDialog) {
        // The click only posts the dialog's button message to the main thread; idling the looper
        // delivers it, so the listener has set the picker's value before the caller asserts.
        dialog.getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun accordionItemTogglesItsContentAndReportsItsTag() {
        val item = AccordionItem(activity, attrs(R.attr.title to "Question"))
        // Expected to receive the item's tag once per toggle, so two clicks give two entries.
        val tags = mutableListOf<Any>()
        item.tag = "faq"
        item.setContent("Answer") { tags.add(it) }
        assertEquals("Question", text(item, R.id.titleTextView))
        // The first click on the title row opens the content and the second closes it again.
        item.findViewById<View>(R.id.titleLayout).performClick()
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.contentTextView).visibility)
        item.findViewById<View>(R.id.titleLayout).performClick()
        assertEquals(View.GONE, item.findViewById<View>(R.id.contentTextView).visibility)
        assertEquals(listOf<Any>("faq", "faq"), tags)
    }

    @Test
    fun badgeViewIsHiddenWithoutCountAndCapsAt99() {
        val badge = BadgeView(activity)
        // With no count set yet, the badge starts hidden.
        assertEquals(View.GONE, badge.visibility)
        // 150 is above the cap, so the text reads 99 and the overflow marker shows.
        badge.setCount(150)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("99", text(badge, R.id.badgeText))
        assertEquals(View.VISIBLE, badge.findViewById<View>(R.id.badgeOverflow).visibility)
        // Null clears the count and hides the badge again.
        badge.setCount(null)
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun blockWithHeaderShowsItsTitleAndMovesChildrenIntoTheBlock() {
        val block = BlockWithHeader(activity, attrs(R.attr.headerTitle to "Details"))
        val child = TextView(activity)
        // addView runs after construction, as inflation does for XML children. The component moves
        // the child into its content container, so the child's parent has id content rather than
        // being the block itself.
        block.addView(child, ViewGroup.LayoutParams(10, 10)) // as LayoutInflater adds XML children
        // The header title from the headerTitle attribute ends up in the view with id editText.
        assertEquals("Details", text(block, R.id.editText))
        assertEquals(R.id.content, (child.parent as View).id)
    }

    @Test
    fun customButtonShowsItsHighlightEnabledOrNot() {
        val button = CustomButton(activity, attrs())
        // Disabled yet highlighted: the button is not clickable, but the highlight background and
        // white text already apply.
        button.applyState(enabled = false, highlighted = true)
        assertFalse(button.isClickable)
        assertEquals(0xFF2E7D32.toInt(), (button.background as ColorDrawable).color)
        assertEquals(android.graphics.Color.WHITE, button.currentTextColor)
        // Enabling keeps the same highlight colours, so here only clickability depends on the
        // enabled state.
        button.applyState(enabled = true, highlighted = true)
        assertEquals(0xFF2E7D32.toInt(), (button.background as ColorDrawable).color)
        assertEquals(android.graphics.Color.WHITE, button.currentTextColor)
    }

    @Test
    fun datePickerCustomOpensUnderItsMaxDateAndPublishesThePickedDate() {
        val picker = DatePickerCustom(activity, attrs())
        val max = GregorianCalendar(2024, 0, 31).time
        // setDateMax is expected to reach the dialog's DatePicker as epoch milliseconds, checked
        // against max.time below.
        picker.setDateMax(max)
        picker.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(max.time, dialog.datePicker.maxDate)
        // DatePicker months are zero-based, so (2020, 4, 10) is 10 May 2020, shown day first as
        // 10/05/2020.
        dialog.updateDate(2020, 4, 10)
        confirm(dialog)
        assertEquals("10/05/2020", picker.text.toString())
        // The published LiveData value formats to the same string as the field's text.
        assertEquals("10/05/2020", DateFormatter.dateFormatter().format(picker.getDate().value!!))
    }

    @Test
    fun dateTimePickerKeepsThePickedMomentAboveItsMinimumAndReadOnlyOpensNothing() {
        val picker = DateTimePicker(activity, attrs())
        // The minimum is 10:00 on 10 May 2020, since month 4 is May.
        val min = GregorianCalendar(2020, 4, 10, 10, 0).time
        picker.min = min
        // Confirming the date dialog chains into a time dialog, which is why the latest dialog is
        // fetched again.
        picker.performClick()
        confirm((ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2020, 4, 10) })
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        // 9:00 on the same day is an hour before the minimum, so the stored date is clamped up to
        // min and the text shows 10:00.
        time.updateTime(9, 0)
        confirm(time)
        assertEquals(min, picker.getDate().value)
        assertEquals("10/05/2020 10:00", picker.text.toString())
        // Once read-only, a click opens no dialog, so the latest dialog is still the earlier time
        // dialog.
        picker.makeReadOnly()
        picker.performClick()
        assertEquals(time, ShadowDialog.getLatestDialog())
    }

    @Test
    fun editTextCustomRejectsEmoji() {
        val editText = EditTextCustom(activity, attrs())
        // The whole edit is refused, not just the emoji, so even the leading ok is dropped and the
        // field stays empty.
        editText.setText("ok\uD83D\uDE00")
        assertEquals("", editText.text.toString())
    }

    @Test
    fun expandableTextViewShowsFullTextWhenExpanded() {
        val view = ExpandableTextView(activity, null)
        // With expand true, the full text view shows and the ellipsized one is hidden; maxLines
        // and the click lambda are not exercised.
        view.bind("A long story", expand = true, maxLines = 2) {}
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.textViewFull).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.textViewEllipsized).visibility)
    }

    @Test
    fun filledButtonWithLegendForwardsEnabledToItsChildren() {
        val view = FilledButtonWithLegend(activity, attrs(R.attr.legend to "Crop"))
        // Disabling the wrapper is forwarded to the inner button, while the wrapper itself still
        // reports enabled.
        view.isEnabled = false
        val button = view.findViewById<View>(R.id.button)
        // The legend attribute becomes the inner button's content description.
        assertEquals("Crop", button.contentDescription)
        assertFalse(button.isEnabled)
        assertTrue(view.isEnabled)
    }

    @Test
    fun inputEditTextAppliesAndRemovesItsMaxLength() {
        val input = InputEditText(activity, attrs(R.attr.maxLength to "3"))
        // maxLength 3 truncates the six typed characters to abc.
        input.setText("abcdef")
        assertEquals("abc", input.text.toString())
        // After the limit is removed, the same text goes in whole.
        input.removeMaxLength()
        input.setText("abcdef")
        assertEquals("abcdef", input.text.toString())
    }

    @Test
    fun labelValueTextViewJoinsLabelAndValueAndCallsHelp() {
        var clicked = false
        val view = LabelValueTextViewWithHelp(activity, attrs(R.attr.label to "Age", R.attr.value to "5", R.attr.showHelp to "true"))
        view.onHelpClicked = { clicked = true }
        view.findViewById<View>(R.id.helpButton).performClick()
        // Label and value are joined with a single space, and the help click reaches
        // onHelpClicked.
        assertEquals("Age 5", text(view, R.id.textView))
        assertTrue(clicked)
    }

    @Test
    fun padAddressLayoutSwitchesHints() {
        val view = PadAddressInfoInputLayout(activity)
        // true gives the zip field its alternate hint; false gives the city field its regular
        // hint.
        view.applyAddressLayout(activity, true)
        assertEquals(activity.getString(R.string.zipCodeHintAlternate), view.zipCodeLayout.hint)
        view.applyAddressLayout(activity, false)
        assertEquals(activity.getString(R.string.cityHint), view.cityLayout.hint)
    }

    @Test
    fun postCountViewShows99PlusAbove99() {
        val view = PostCountView(activity)
        // 120 exceeds 99, so the text is capped at 99 and the plus marker shows.
        view.setCount(120)
        assertEquals("99", text(view, R.id.infoTextView))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.infoPlusTextView).visibility)
    }

    @Test
    fun scrollingTipScrollsItsDescriptionInACappedContent() {
        val tip = ScrollingTip(activity, null)
        // The description scrolls inside the tip rather than growing it.
        assertTrue(tip.findViewById<TextView>(R.id.descriptionTextView).movementMethod is ScrollingMovementMethod)
        val params = tip.findViewById<View>(R.id.contentView).layoutParams as ConstraintLayout.LayoutParams
        // The content's height is capped at 350 px through the constraint layout's max height.
        assertEquals(350, params.matchConstraintMaxHeight)
    }

    @Test
    fun separatorHidesAnEmptyLabel() {
        // Without a text attribute the label is gone; with one, it shows that text.
        assertEquals(View.GONE, Separator(activity, null).findViewById<View>(R.id.labelTextView).visibility)
        assertEquals("or", text(Separator(activity, attrs(R.attr.text to "or")), R.id.labelTextView))
    }

    @Test
    fun stepperBuildsStepsConnectorsAndDots() {
        val stepper = Stepper(activity)
        // With 3 and 4, the stepper holds four number views joined by three connectors, plus two
        // dot views.
        stepper.setSteps(3, 4)
        val steps = (0 until stepper.childCount).map { stepper.getChildAt(it) }
        assertEquals(4, steps.count { it is StepNumberView })
        assertEquals(3, steps.count { it is StepConnectorView })
        assertEquals(2, steps.count { it is StepDotView })
        // Only the number view reading 3, matching the first argument, is enabled.
        assertEquals(listOf("3"), steps.filter { it is StepNumberView && it.isEnabled }.map { (it as TextView).text.toString() })
        // Set again, the steps replace the earlier ones; one step stands alone.
        stepper.setSteps(1, 1)
        // A single step has no connector or dot, just one number view.
        assertEquals(1, stepper.childCount)
        assertTrue(stepper.getChildAt(0) is StepNumberView)
    }

    @Test
    fun postBottomBarReportsToggleAndLocksShare() {
        val bar = PostBottomBar(activity)
        val toggles = mutableListOf<Boolean>()
        bar.postBottomBarListener = object : PostBottomBar.PostBottomBarListener {
            override fun onShareClicked() = Unit
            override fun onCommentClicked() = Unit
            override fun onLikeClicked() = Unit
            override fun onToggled(isChecked: Boolean) { toggles.add(isChecked) }
        }
        // Binding a checked share switch reports onToggled(true) once, even though no user tapped
        // it.
        bar.bindState(PostUiState(isCommentActive = true, isShareLocked = true, isShareChecked = true, isShareVisible = true))
        val share = bar.findViewById<Switch>(R.id.shareToggle)
        assertEquals(listOf(true), toggles)
        // A locked share switch is not clickable, and an active comment state marks the comment
        // button activated.
        assertFalse(share.isClickable)
        assertTrue(bar.findViewById<View>(R.id.commentButton).isActivated)
    }

    @Test
    fun postVisibilityOptionsTieTheMosaicToTheFamilyOption() {
        val options = PostVisibilityOptionsLayout(activity)
        val toggles = mutableListOf<String>()
        options.postVisibilityOptionsListener = object : PostVisibilityOptionsLayout.PostVisibilityOptionsListener {
            override fun onFamilyOptionToggled(isChecked: Boolean) { toggles.add("family $isChecked") }
            override fun onMosaicOptionToggled(isChecked: Boolean) { toggles.add("mosaic $isChecked") }
        }
        // Both options start off while a mosaic is being created, so the mosaic option depends on
        // the family option.
        options.bindOptions(familySwitchChecked = false, mosaicSwitchChecked = false, isCreatingMosaic = true, isEnabled = true)
        // Tapping the mosaic row while the family option is off leaves the mosaic unchecked, and
        // the description says the family option is required.
        options.findViewById<View>(R.id.mosaicLabelAndSwitchLayout).performClick()
        assertFalse(options.isMosaicOptionChecked())
        assertEquals(activity.getString(R.string.mosaicRequiresFamilyText), text(options, R.id.mosaicOptionDescription))

        // Turning the family option on checks the mosaic with it; turning it off unchecks the
        // mosaic again.
        options.findViewById<View>(R.id.familyOptionLayout).performClick()
        assertTrue(options.isFamilyOptionChecked() && options.isMosaicOptionChecked())
        assertEquals(activity.getString(R.string.mosaicEnabledText), text(options, R.id.mosaicOptionDescription))
        options.findViewById<View>(R.id.familyOptionLayout).performClick()
        assertFalse(options.isMosaicOptionChecked())
        // The listener hears each family toggle followed by the mosaic change it caused, in that
        // order.
        assertEquals(listOf("family true", "mosaic true", "family false", "mosaic false"), toggles)
    }

    @Test
    fun snackBarViewStylesByLevelAndJoinsErrors() {
        val view = UserRelatedErrorSnackBarView(activity)
        // WARNING picks the warning title, and the two errors are joined with a blank line between
        // them.
        view.setLevel(LogLevel.WARNING)
        view.setErrors(listOf("First", "Second"))
        assertEquals(activity.getString(R.string.warningText), text(view, R.id.titleText))
        assertEquals("First\n\nSecond", text(view, R.id.messageText))
    }

    @Test
    fun textInputLayoutCustomCountsDownToTheLimit() {
        val view = TextInputLayoutCustom(activity, attrs(R.attr.maxLength to "10", R.attr.counterEnabled to "true"))
        // Twelve characters against a limit of ten: the counter shows 10 - 12 = -2 in the error
        // colour, since this setter bypasses the limit.
        view.setTextWithoutLimit("abcdefghijkl")
        assertEquals("-2", text(view, R.id.counter))
        assertEquals(ContextCompat.getColor(activity, R.color.colorError), view.findViewById<TextView>(R.id.counter).currentTextColor)
        // Without a limit or an input type set, any text goes in, through the keyboard's default type.
        val plain = TextInputLayoutCustom(activity, attrs())
        plain.inputEditText.setText("Paris")
        // getTrimmedText returns Paris as typed, having no surrounding spaces to trim.
        assertEquals("Paris", plain.getTrimmedText())
        assertTrue(plain.inputEditText.inputType != android.text.InputType.TYPE_NULL)
    }

    @Test
    fun uiButtonsAndLabelsReadTheirAttributes() {
        // Each ui component reads its text attribute into its own label view.
        val outlined = OutlinedButtonWithLegend(activity, attrs(R.attr.buttonText to "Rotate"))
        assertEquals("Rotate", text(outlined, R.id.label))
        assertEquals("Photo", text(ImageLabel(activity, attrs(R.attr.labelText to "Photo")), R.id.text))
        val switch = Switch(activity, attrs(R.attr.switchText to "Share"))
        // Deactivating the switch hides the text below it and makes the inner material switch
        // unclickable.
        switch.setIsActivated(false)
        assertEquals(View.GONE, switch.findViewById<View>(R.id.switchBelowTextView).visibility)
        assertFalse(switch.materialSwitch.isClickable)
    }

    @Test
    fun smallViewsKeepTheirStates() {
        // setColor(false) lowers the image alpha to 63 out of 255.
        val image = CustomImageButton(activity).apply { setColor(false) }
        assertEquals(63, image.imageAlpha)
        // A deactivated increment button is neither clickable nor activated.
        val increment = IncrementButton(activity, attrs()).apply { setButtonActivation(false) }
        assertFalse(increment.isClickable || increment.isActivated)
        val selectable = SelectableTextView(activity, attrs())
        // Both views are placed in the activity's window before the check. BannerAnnouncement is
        // only constructed with null attributes and attached, so this checks that neither step
        // throws.
        activity.setContentView(FrameLayout(activity).apply { addView(selectable); addView(BannerAnnouncement(activity, null)) })
        // The check confirms that SelectableTextView turns text selection on.
        assertTrue(selectable.isTextSelectable)
    }
}
