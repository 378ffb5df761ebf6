package com.pelvador.uimodule.watch.appintro

import android.os.Bundle
import com.pelvador.uimodule.base.BaseFragment
import com.pelvador.uimodule.databinding.FragmentTeacherInfoBinding

class TeacherInfoFragment : BaseFragment<FragmentTeacherInfoBinding>(TeacherInfoBindingInflater) {

    var content: CharSequence? = null

    override fun initView() {
        mViewBinding.content.text = content ?: arguments?.getCharSequence("content")
    }

    fun setIntroContent(content: CharSequence) {
        this.content = content
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment TeacherInfoFragment.
         */
        @JvmStatic
        fun newInstance(info: CharSequence): TeacherInfoFragment {
            return TeacherInfoFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putCharSequence("content", info)
                }
            }
        }
    }

}
