/*
 * A tap asks ImageUploadPresenter to upload for that slot's index, and onUploadSuccess stores the
 * returned key and shows the local file in the slot.
 */
package com.solsavio.account.activity

import account.contract.ImageUploadContract
import account.ui.ImageUploadPresenter
import android.graphics.BitmapFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.account.databinding.ActivityPersonSubmitBinding
import com.solsavio.common.base.BaseActivity
import app.constants.RoutePaths

/**
 * 上传身份证照片：每个位置一个 index，keys 为上传后的对象名
 */
@Route(path = RoutePaths.ACCOUNT_PERSON_SUBMIT)
class PersonSubmitActivity : BaseActivity<ActivityPersonSubmitBinding>(), ImageUploadContract.View {
    private val presenter by lazy { createPresenter(ImageUploadPresenter::class.java) }
    /**
     * Index 0 is ivFront and index 1 is ivBack; keys uses the same indices.
     */
    private val slots by lazy { listOf(binding.ivFront, binding.ivBack) }
    private val keys = arrayOfNulls<String>(2)

    override fun initListener() {
        slots.forEachIndexed { index, view -> view.setOnClickListener { presenter.uploadImage(index) } }
    }

    override fun onUploadSuccess(index: Int, key: String, path: String) {
        // Only 0 and 1 fit here; any other index throws on keys.
        keys[index] = key
        slots[index].setImageBitmap(BitmapFactory.decodeFile(path))
    }
}
