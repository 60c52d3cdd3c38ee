package com.cylalor.thirtydaylib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import me.yokeyword.fragmentation.SupportFragment

/**
 * Base page of the app's fragments (a SupportFragment, so that it can sit among the home tabs):
 * inflates getLayoutId(), then once the view exists runs setupToolbar, initView and initListeners in
 * that order.
 */
abstract class BaseFragment : SupportFragment() {

    abstract fun getLayoutId(): Int

    open fun setupToolbar() {}

    open fun initView() {}

    open fun initListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initView()
        initListeners()
    }

    /** A view of this fragment's layout; fails before the view is created or for a missing id. */
    fun findViewById(id: Int): View =
        requireView().findViewById(id) ?: throw IllegalStateException("No view with id $id")

    /** True once the fragment is detached or its activity is going away: no dialogs or views then. */
    fun isInvalid(): Boolean {
        val host = activity
        return !isAdded || host == null || host.isFinishing
    }

    /** The page's banner, made on first use; a page loads it into its ad layout when it shows one. */
    var mBannerAdInitializer: unnamed.BannerAdController? = null
        get() {
            if (field == null && activity != null) {
                field = unnamed.BannerAdController(requireActivity())
            }
            return field
        }
}
