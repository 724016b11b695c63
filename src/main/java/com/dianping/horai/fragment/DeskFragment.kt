/*
 * Inflates the desk layout without attaching it to the container and adds no further setup; it
 * extends Fragment directly rather than BaseFragment.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.R

class DeskFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_desk, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
    }
}
