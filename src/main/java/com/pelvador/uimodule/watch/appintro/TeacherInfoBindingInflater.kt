/*
 * Inflates the teacher-info fragment binding, as an object usable wherever a function from
 * LayoutInflater to that binding is needed.
 */
package com.pelvador.uimodule.watch.appintro

import android.view.LayoutInflater
import com.pelvador.uimodule.databinding.FragmentTeacherInfoBinding

/**
 * 老师介绍 Fragment 生成 binding 用的
 */
internal object TeacherInfoBindingInflater : (LayoutInflater) -> FragmentTeacherInfoBinding {
    override fun invoke(inflater: LayoutInflater): FragmentTeacherInfoBinding {
        return FragmentTeacherInfoBinding.inflate(inflater)
    }
}
