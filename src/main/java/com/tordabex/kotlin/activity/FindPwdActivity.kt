/*
 * Runs a password-reset screen: the user picks an area code, requests an SMS code through
 * UserService, and then submits a new password together with that code. The spinner keeps
 * phoneAreaCode current, and both service calls and validatePhone read it. A SUCCESS reply to the
 * code request stores verifyCode and starts a background thread. That thread posts 60-to-0 ticks
 * to secondHandler, which drives the button countdown on the main thread. Submission passes only
 * after such a reply, followed by a chain of local field and password checks, and the screen
 * closes only when the reset reply is SUCCESS.
 */
package com.tordabex.kotlin.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.tordabex.sellerassistant.view.spinner.MaterialSpinner
import com.tordabex.utils.UserPhoneUtils
import com.zendador.assistant.sellerassistant.R
import com.zendador.seller.api.services.UserService
import com.zendador.seller.core.kotlin.utils.Toast_Long
import com.zendador.seller.core.kotlin.utils.Toast_Short
import com.zendador.seller.core.kotlin.utils.getShapeDrawable
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.new_find_pwd.*

class FindPwdActivity : BaseActivity() {
    var userService : UserService ?= null
    var mobile:String ?= null
    var verifyCode:String ?= null
    // Defaults to Mainland to match spinner index 0 chosen in initView, so validation and requests
    // agree before the user touches the spinner.
    var phoneAreaCode = PhoneAreaCode.Mainland
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before bindListener runs; the listeners use safe calls, so a null service would
        // make a button click do nothing.
        userService = UserService(this)
        setContentView(R.layout.new_find_pwd)
        initView()
        bindListener()
    }
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
    private fun initView() {
        title_name.text="找回密码"
        title_back.setOnClickListener { finish() }
        get_check_code_btn.background = getShapeDrawable(Color.parseColor("#8bc44a"), 10f)
        submit_new_pwd_btn.background = getShapeDrawable(Color.parseColor("#8bc44a"), 10f)

        // Items are built from PhoneAreaCode.values() in declaration order, and the listener maps
        // the selected position back through the same array, so index and enum stay aligned.
        phone_num_area.setItems(PhoneAreaCode.values().map { it.code })
        phone_num_area.setSelectedIndex(0)
        phone_num_area.setOnItemSelectedListener {
            spinner, position, id, item ->  run{
                phoneAreaCode = PhoneAreaCode.values()[position]
            }
        }

    }

    // As a when expression over the enum it must be exhaustive, so adding a PhoneAreaCode constant
    // will not compile until a validator is chosen here.
    fun validatePhone(codeArea: PhoneAreaCode,phoneNumber:String) : Boolean = when(codeArea){
        PhoneAreaCode.Mainland-> UserPhoneUtils.regexPhone(phoneNumber)
        PhoneAreaCode.Macau-> UserPhoneUtils.regexMacaoPhone(phoneNumber)
        PhoneAreaCode.HongKong-> UserPhoneUtils.regexHongKongPhone(phoneNumber)
        PhoneAreaCode.TaiWan-> UserPhoneUtils.regexTaiWanPhone(phoneNumber)
    }

    private fun bindListener() {
        get_check_code_btn.setOnClickListener {
            if(!validatePhone(phoneAreaCode,phone_num.text.toString())){
                Toast_Short("请输入正确的手机号",this)
            }else {
                userService?.smsVerifyCode(phoneAreaCode.codeValue,phone_num.text.toString(),
                        object : Handler() {
                            override fun handleMessage(msg: Message) {
                                // SUCCESS: request succeeded, FAILURE: request failed with a message
                                when (msg.what) {
                                    UserService.SUCCESS -> {
                                        Toast_Short("验证码已经短信发送给您",this@FindPwdActivity)
                                        // The reply object is cast to String, so any other type
                                        // from the service throws here on the main thread.
                                        verifyCode = msg.obj as String
                                        mobile = phone_num.text.toString()
                                        // Stays disabled until secondHandler receives the tick
                                        // with count 0.
                                        get_check_code_btn.isEnabled = false
                                        var second = 60
                                        // Views must not be touched from this worker thread, so
                                        // each tick is handed to secondHandler; the count stops
                                        // once the screen is destroyed.
                                        Thread(Runnable {
                                            while (second >= 0 && !this@FindPwdActivity.isDestroyed) {
                                                var message = Message()
                                                message.what = 1
                                                // Posts the value before decrementing: starting at
                                                // 60, messages carry 60, 59, … 0, which is 61 ticks
                                                // about one second apart.
                                                message.obj = second--
                                                secondHandler.sendMessage(message)
                                                Thread.sleep(1000)
                                            }
                                        }).start()
                                    }
                                    UserService.FAILURE ->Toast_Short(msg.obj.toString(),this@FindPwdActivity)
                                }
                                // Both SUCCESS and FAILURE fall through to the base handler after
                                // their branch.
                                super.handleMessage(msg)
                            }
                        })
            }
        }
        submit_new_pwd_btn.setOnClickListener {
            // Re-read from the field, so the number submitted can differ from the one the code was
            // sent to.
            mobile = phone_num.text.toString()
            if (mobile==null){
                Toast_Short("请输入手机号",this)
                return@setOnClickListener
            }
            if (!validatePhone(phoneAreaCode,mobile!!)){
                Toast_Short("请输入正确的手机号",this)
                return@setOnClickListener
            }

            // Blank input stops here, so the later isEmpty check on the same field is reached only
            // with non-blank text.
            if(check_num.text.toString().isBlank()){
                Toast_Short("请输入验证码",this)
                return@setOnClickListener
            }

            // verifyCode is only assigned by the SUCCESS reply to smsVerifyCode, so submission
            // continues only after a code request whose reply object was "1".
            if(verifyCode!="1"){
                Toast_Short("请获取验证码",this)
                return@setOnClickListener
            }

            if(check_num.text.toString().isEmpty()){
                Toast_Short("验证码不能为空",this)
                return@setOnClickListener
            }
            var newPwd = new_pwd.text.toString()
            var rePwd = conform_pwd.text.toString()
            if(newPwd.isBlank()){
                Toast_Short("请输入新密码",this)
                return@setOnClickListener
            }
            // Bounds are inclusive: a 7-character password is rejected, 8 and 16 pass, 17 is
            // rejected.
            if(newPwd.length<8||newPwd.length>16){
                Toast_Short("密码长度不符合，密码长度： 8-16",this)
                return@setOnClickListener
            }
            if(!UserPhoneUtils.regexPwd(newPwd)){
                Toast_Short("密码必须包含字母，数字",this)
                return@setOnClickListener
            }

            // Runs only after the letter-and-digit rule passes, so each rejection gives one
            // specific message.
            if(UserPhoneUtils.isContinuousChar(newPwd)){
                Toast_Short("密码过于简单",this)
                return@setOnClickListener
            }
            if(rePwd.isBlank()){
                Toast_Short("请输入确认密码",this)
                return@setOnClickListener
            }
            // Compared only after both fields are non-blank, so an empty confirmation gets its own
            // prompt instead of a mismatch message.
            if(rePwd!=newPwd){
                Toast_Short("请确认2次密码一致",this)
                return@setOnClickListener
            }
            // The code typed by the user is sent as-is; its correctness is decided by the service
            // reply, not locally.
            userService?.smsResetPwd(mobile!!,phoneAreaCode.codeValue,newPwd,check_num.text.toString(),object:Handler(){
                override fun handleMessage(msg: Message) {
                    when(msg.what){
                        UserService.SUCCESS ->{
                            Toast_Long("重置密码成功",this@FindPwdActivity)
                            // Closes only on success; a FAILURE reply leaves the form filled so
                            // the user can retry.
                            finish()
                        }
                        UserService.FAILURE ->Toast_Short(msg.obj.toString(),this@FindPwdActivity)
                    }
                    super.handleMessage(msg)
                }
            })
        }
    }

    // Built as a field initializer while the activity is constructed on the main thread, so the
    // no-argument Handler binds to the main looper and may touch views.
    private val secondHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                var count = msg.obj as Int
                // Counts 60 down to 1 show the remaining seconds in the label; 0 restores the
                // original text and re-enables the button.
                if (count > 0) {
                    get_check_code_btn.text = "重新获取($count)"
                } else {
                    get_check_code_btn.text = "获取验证码"
                    get_check_code_btn.isEnabled = true
                }
            }
            super.handleMessage(msg)
        }
    }
}
