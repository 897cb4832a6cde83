/*
 * Base dialog that builds its view binding by reflection from the subclass's type argument and
 * sets that binding as the content. Subclasses call initialize after construction, or initDefault
 * to leave both options off; until then binding is unset. The optional flags add enter and exit
 * animations and key handling.
 */
package com.solsavio.common.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.solsavio.base.utils.AnimationUtil
import com.solsavio.common.R
import java.lang.reflect.ParameterizedType

abstract class BaseDialog<VB : ViewBinding> : Dialog {
    protected lateinit var binding: VB

    constructor(context: Context) : super(context, R.style.appDialogStyle)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * binding is set only when the direct superclass is parameterized, as in class X :
     * BaseDialog<XBinding>. A subclass of such a subclass sees a plain Class and skips all of the
     * setup.
     */
    protected open fun initialize(anim: Boolean = false, close: Boolean = false) {
        when (val genericSuperclass = this.javaClass.genericSuperclass) {
            is ParameterizedType -> {
                // The binding is created through the static inflate method of the type argument
                try {
                    // Calls the generated static inflate(LayoutInflater) of the first type
                    // argument; a missing method or a failed call is rethrown as
                    // IllegalStateException naming that type.
                    binding = (genericSuperclass.actualTypeArguments[0] as? Class<*>)
                        ?.getMethod("inflate", LayoutInflater::class.java)
                        ?.invoke(null, layoutInflater) as VB
                } catch (e: Exception) {
                    throw IllegalStateException("${genericSuperclass.actualTypeArguments[0]}.inflate failed", e)
                }

                setContentView(
                    binding.root,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                if (anim) {
                    setOnShowListener { binding.root.startAnimation(AnimationUtil.enterAnimation(context)) }
                    setOnDismissListener { binding.root.startAnimation(AnimationUtil.exitAnimation(context)) }
                }
                if (close) {
                    // Returning true consumes every key event, back included, before the dialog's
                    // default key handling.
                    setOnKeyListener { _, _, _ -> true }
                    setCancelable(true)
                }
            }
        }
    }

    protected open fun initDefault() {
        initialize(false, false)
    }
}
