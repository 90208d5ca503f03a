/*
 * Shows the support and settings screen as a vertical list and sends each tap to a navigation
 * helper. onCreate builds the RecyclerView with an empty adapter, then creates the
 * ParamsViewModel, whose params LiveData replaces the adapter's rows each time it emits. The
 * activity passes itself to the view model as ParamListener, so row clicks come back to
 * onParamClick. For the terms entry, the tapped path is kept in pendingCguPath so that the storage
 * permission callback can open the same document again.
 */
package com.weldato.famileo.app.params.home

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.downloadAndViewPdf
import app.navigation.goToContactUs
import app.navigation.goToFAQ
import app.navigation.goToTutorial
import app.navigation.goToWebView
import app.navigation.toast
import app.navigation.simplify
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.MenuActivity
import com.weldato.famileo.app.params.home.b.ParamData
import com.weldato.famileo.app.params.home.b.ParamListener
import com.weldato.famileo.app.params.home.b.ParamType
import com.weldato.famileo.app.params.home.b.ParamsViewModel
import com.weldato.famileo.app.webview.WebViewInfo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.android.synthetic.main.activity_support_and_params.*

class SupportAndParamsActivity : MenuActivity(), ParamListener {

    private lateinit var paramsAdapter: FlexibleAdapter<IFlexible<*>>
    private lateinit var viewModel: ParamsViewModel

    private var pendingCguPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent(R.layout.activity_support_and_params)
        hideLoader()
        // initRecyclerView must run before initViewModel, because the params observer calls
        // updateDataSet on the lateinit paramsAdapter.
        initRecyclerView()
        initViewModel()
        updateActionBar()
        setActionBarTitle(getString(R.string.menu_support_params))
    }

    private fun initRecyclerView() {
        // The adapter starts empty, and every row comes from the view model's params.
        paramsAdapter = FlexibleAdapter(mutableListOf())
        val linearLayoutManager = LinearLayoutManager(this)
        val decoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)

        rvParams.layoutManager = linearLayoutManager
        rvParams.addItemDecoration(decoration)
        rvParams.adapter = paramsAdapter
    }

    // Support and CGU act only when the item carries a path, so a tap on them with a null path
    // does nothing. The other types ignore path.
    override fun onParamClick(param: ParamData) {
        when(param.type) {
            ParamType.Support -> param.path?.let { goToWebView(WebViewInfo(getString(R.string.params_support), it)) }
            ParamType.Contact -> goToContactUs()
            ParamType.FAQ -> goToFAQ()
            ParamType.CGU ->
                param.path?.let {
                    // The path is stored before the document is opened, so
                    // onStoragePermissionResult can reopen this exact path later.
                    pendingCguPath = it
                    openDocument(it)
                }
            ParamType.Tuto -> goToTutorial(false)
        }
    }

    // Retries opening the pending terms document once storage permission is granted
    override fun onStoragePermissionResult(granted: Boolean) {
        if (granted) {
            pendingCguPath?.let {
                openDocument(it)
            }
        } else {
            toast(getString(R.string.write_permissions_android))
        }
    }

    private fun openDocument(path: String) {
        // The target file name comes from a formatted string resource that takes the short app
        // name, and is then passed through simplify.
        downloadAndViewPdf(path, getString(R.string.filename_cgv_cgu_android, getString(R.string.app_name_short)).simplify())
    }

    fun initViewModel() {
        // ViewModelProvider calls this factory only when this activity's store has no
        // ParamsViewModel yet. The factory wires in the pad queries from App.component and this
        // activity as the click listener.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T: ViewModel> create(aClass: Class<T>): T {
                return ParamsViewModel(App.component.pads, this@SupportAndParamsActivity) as T
            }
        }).get(ParamsViewModel::class.java)
        // Each emission is a complete list, so updateDataSet replaces the rows rather than merging
        // them.
        viewModel.params.observe(this, Observer {
            paramsAdapter.updateDataSet(it)
        })
    }

}
