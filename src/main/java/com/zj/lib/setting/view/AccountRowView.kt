/*
 * A settings row that shows an avatar, a title, a subtitle and an optional right-hand text with an
 * end icon, all driven by an AccountRowDescriptor. initView inflates the row and looks up its
 * children once. setData then applies the descriptor's image, text styling and padding. onClick
 * reports the stored descriptor to the row listener and to the descriptor's own listener.
 */
package com.zj.lib.setting.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zj.lib.setting.R
import com.zj.lib.setting.base.BaseRowView
import unnamed.DensityUtils

class AccountRowView : BaseRowView<AccountRowDescriptor>, View.OnClickListener {

    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var subTitleView: TextView? = null
    private var rightTextView: TextView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    override fun initView() {
        LayoutInflater.from(rowContext).inflate(R.layout.widget_account_row, this)

        initRowView()
        // Default padding is 20dp on every side; setData replaces it when the descriptor gives a
        // horizontal padding.
        setPadding(
            DensityUtils.dpToPx(getContext(), 20F),
            DensityUtils.dpToPx(getContext(), 20F),
            DensityUtils.dpToPx(getContext(), 20F),
            DensityUtils.dpToPx(getContext(), 20F)
        )
        gravity = Gravity.CENTER_VERTICAL

        iconView = findViewById(R.id.icon)
        titleView = findViewById(R.id.title)
        subTitleView = findViewById(R.id.sub_title)
        rightTextView = findViewById(R.id.tv_right)
    }

    override fun setData(descriptor: AccountRowDescriptor?) {
        rowDescriptor = descriptor

        // A null descriptor hides the row and leaves null stored as its descriptor.
        if (descriptor == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE

        // A positive value sets the left and right padding and zeroes the top and bottom, so 16
        // gives 16dp on each side and no vertical padding.
        if (descriptor.horizontalPadding > 0) {
            setPadding(
                DensityUtils.dpToPx(getContext(), descriptor.horizontalPadding.toFloat()),
                0,
                DensityUtils.dpToPx(getContext(), descriptor.horizontalPadding.toFloat()),
                0
            )
        }

        // The placeholder shows until the avatar loads, and dontAnimate makes the image swap in
        // without a transition.
        Glide
            .with(rowContext)
            .load(descriptor.getAvatar())
            .placeholder(descriptor.getAvatarPlaceholder())
            .dontAnimate()
            .centerCrop()
            .listener(ImageLoadListener())
            .into(iconView)

        titleView?.text = descriptor.getTitle()
        // Size, colour and typeface are each applied only when set: the size must be positive and
        // is read as sp, the colour must be a non-negative colour resource id, and the typeface
        // must be non-null. Otherwise the text keeps its current value, which may come from an
        // earlier bind.
        descriptor.titleSize.apply {
            if (this > 0) {
                titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.toFloat())
            }
        }
        if (descriptor.titleColor >= 0) {
            titleView?.setTextColor(resources.getColor(descriptor.titleColor))
        }
        descriptor.titleTypeface?.apply {
            titleView?.typeface = this
        }

        subTitleView?.text = descriptor.getSubTitle()
        descriptor.subTitleSize.apply {
            if (this > 0) {
                subTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.toFloat())
            }
        }
        if (descriptor.subTitleColor >= 0){
            subTitleView?.setTextColor(resources.getColor(descriptor.subTitleColor))
        }
        descriptor.subTitleTypeface?.apply {
            subTitleView?.typeface = this
        }

        // A right icon id of zero or less hides the right text entirely, so its styling is applied
        // only when an icon is shown.
        if (descriptor.getRightIcon() <= 0){
            rightTextView?.visibility = View.GONE
        }else{
            rightTextView?.visibility = View.VISIBLE

            val drawable = if (descriptor.getRightIcon() > 0) {
                androidx.core.content.ContextCompat.getDrawable(context, descriptor.getRightIcon())
            } else {
                null
            }

            // The icon goes at the end of the text, sized to its intrinsic bounds and placed 4dp
            // from the text.
            rightTextView?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )

            rightTextView?.compoundDrawablePadding = DensityUtils.dpToPx(context, 4F)

            descriptor.rightTextSize.apply {
                if (this > 0){
                    rightTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.toFloat())
                }
            }
            if (descriptor.rightTextColor >= 0){
                rightTextView?.setTextColor(resources.getColor(descriptor.rightTextColor))
            }

            descriptor.rightTextTypeface?.apply {
                rightTextView?.typeface = this
            }
        }

        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Casts rowDescriptor without a null check. The row listener gets the descriptor's id
        // first, then the descriptor's own listener receives the whole descriptor.
        rowClickListener?.onRowClick((rowDescriptor as AccountRowDescriptor).id)
        val click = (rowDescriptor as AccountRowDescriptor).clickListener
        click?.onItemClick(rowDescriptor)
    }
}
