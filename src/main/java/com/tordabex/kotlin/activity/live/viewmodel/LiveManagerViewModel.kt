/*
 * The live screens' data: the foreshow list, one page per request.
 */
package com.tordabex.kotlin.activity.live.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.tordabex.sellerassistant.bean.outsidelist
import com.zendador.framework.components.base.BaseViewModel
import com.zendador.http.EzrHttpClient

class LiveManagerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The last page replied; null when the request failed
     */
    val mForeshowList = MutableLiveData<outsidelist?>()

    fun getForeshowList(params: Map<String, Any?>) {
        EzrHttpClient.post<outsidelist>(getApplication(), "Live/ForeshowList", params, outsidelist::class.java) {
            mForeshowList.postValue(it.Data)
        }
    }
}
