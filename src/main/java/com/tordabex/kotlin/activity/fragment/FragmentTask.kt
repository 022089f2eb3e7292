/*
 * The 任务 page of the task screen.
 */
package com.tordabex.kotlin.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zendador.assistant.sellerassistant.R

/**
 * Holds no state and reads no arguments; its whole view is the fragment_task layout.
 */
class FragmentTask : Fragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_task, container, false)
}
