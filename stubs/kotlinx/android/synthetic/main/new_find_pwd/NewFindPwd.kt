@file:Suppress("ObjectPropertyName")

/*
 * Stand-in for the accessors that the Kotlin Android Extensions plugin generated for layout
 * new_find_pwd (the plugin cannot run in this Maven build): one property per view, looked up on
 * the activity.
 */
package kotlinx.android.synthetic.main.new_find_pwd

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tordabex.sellerassistant.view.spinner.MaterialSpinner
import com.zendador.assistant.sellerassistant.R

val Activity.title_name: TextView get() = findViewById(R.id.title_name)
val Activity.title_back: TextView get() = findViewById(R.id.title_back)
val Activity.phone_num_area: MaterialSpinner get() = findViewById(R.id.phone_num_area)
val Activity.phone_num: EditText get() = findViewById(R.id.phone_num)
val Activity.get_check_code_btn: Button get() = findViewById(R.id.get_check_code_btn)
val Activity.check_num: EditText get() = findViewById(R.id.check_num)
val Activity.new_pwd: EditText get() = findViewById(R.id.new_pwd)
val Activity.conform_pwd: EditText get() = findViewById(R.id.conform_pwd)
val Activity.submit_new_pwd_btn: Button get() = findViewById(R.id.submit_new_pwd_btn)
