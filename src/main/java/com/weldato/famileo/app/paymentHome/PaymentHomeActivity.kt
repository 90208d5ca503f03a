/*
 * Shows the invoices screen: the payment status and amount, the latest invoice's number and date,
 * a total count and a list of invoices. Data comes from the view model's dataState, which is
 * observed from onCreate. observeDataState either renders it through showInvoice or, on failure,
 * stops the loader and reports an error. The view model is paused and resumed with the activity,
 * and onResume shows the loader before resuming so it stays up until a state arrives.
 * downloadInvoice stores the file url and name on the view model, and openFile reads them back
 * from there.
 */
package com.weldato.famileo.app.paymentHome

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.weldato.famileo.databinding.ActivityPaymentHomeBinding
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.service.api.model.InvoiceResponse
import com.weldato.famileo.service.api.model.toInvoiceInfo
import com.weldato.famileo.R
import extensions.openFile
import extensions.formatValue
import app.navigation.goToPaymentUpdate
import extensions.setup
import adapters.InvoiceAdapter
import formatting.CurrencyFormatter
import app.navigation.html
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class PaymentHomeActivity : BaseActivity<ActivityPaymentHomeBinding>() {
    override val bindingInflater: (LayoutInflater) -> ActivityPaymentHomeBinding
        get() = ActivityPaymentHomeBinding::inflate

    private val viewModel: PaymentHomeViewModel by viewModel()

    override fun isBackEnabled(): Boolean = true

    fun downloadInvoice(fileUrl: String, fileName: String) {
        viewModel.setFileUrl(fileUrl)
        viewModel.setFileName(fileName)
        openFile()
    }

    private fun openFile() {
        openFile(viewModel.fileUrl, viewModel.fileName)
    }

    /**
     * Both branches end the loading state: Failure does it directly, and Success through
     * updateLoading at the end of showInvoice.
     */
    private fun observeDataState(state: PaymentHomeViewModel.DataState) = with(state) {
        when (status) {
            PaymentHomeViewModel.Status.Success -> showInvoice(this)
            // Failure leaves the views as they were; it only clears the loader and reports the
            // error.
            PaymentHomeViewModel.Status.Failure -> {
                setLoading(false)
                AppLogger.Errors.report(currentContext())
            }
        }
    }

    private fun showInvoice(dataState: PaymentHomeViewModel.DataState) = with(binding) {
        issueLayout.isVisible = dataState.showIssue
        titleTextView.text = getString(
            R.string.valid_payment_status,
            CurrencyFormatter.getInstance().formatAmount(dataState.amount)
        ).html()
        detailsTextView.run {
            val invoiceNumber = getString(R.string.invoice_number, dataState.invoiceNumber)
            val dateValue = formatValue(this@PaymentHomeActivity, dataState.date, dataState.dateFormat)
            val invoiceDate = getString(R.string.invoice_date, dateValue)
            text = getString(R.string.two_elements_with_line_feed, invoiceNumber, invoiceDate)
            // Hidden whenever the date is null, so the invoice number is never shown on its own.
            isVisible = dataState.date != null
        }
        countTextView.text = getString(
            R.string.payment_invoice_total_,
            formatValue(this@PaymentHomeActivity, dataState.count, dataState.countFormat)
        ).html()
        // This button opens the payment update screen, not downloadInvoice.
        downloadButton.setOnClickListener { goToPaymentUpdate() }
        // The invoice list is still filled even when hideLayout is true.
        constraintLayout.isVisible = !dataState.hideLayout

        showInvoices(dataState.invoices)

        updateLoading()
    }

    private fun showInvoices(invoices: List<InvoiceResponse>) {
        // With zero invoices the empty text shows and setInvoiceList hides the list, so exactly
        // one of the two is visible.
        binding.emptyListTextView.isVisible = invoices.isEmpty()
        setInvoiceList(invoices.map { it.toInvoiceInfo(this) })
    }

    private fun setInvoiceList(invoices: List<Triple<String, Date?, String>>) {
        binding.invoiceRecyclerView.run {
            // The adapter is only attached when there is something to show
            isVisible = if (invoices.isEmpty()) {
                false
            } else {
                // A new InvoiceAdapter is built for each non-empty state received.
                setup(
                    adapter = InvoiceAdapter(invoices),
                    hasFixedSize = true
                )
                true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenTitle(getString(R.string.invoices))
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onResume() {
        super.onResume()
        setLoaderVisible()
        viewModel.resume()
    }

    fun observeViewModel() {
        viewModel.dataState.observe(this, ::observeDataState)
    }
}
