/*
 * Each entry pairs a display label with its numeric dialing code.
 */
package com.tordabex.kotlin.activity

enum class PhoneAreaCode(var code:String,var codeValue:String){
    Mainland("中国大陆 (86)","86"),
    HongKong("中国香港 (852) ","852"),
    Macau("中国澳门 (853) ","853"),
    TaiWan("中国台湾 (886) ","886")
}
