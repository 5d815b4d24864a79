/*
 * Starts the app after privacy consent: if SP_MSG is already true, it initialises and starts
 * LoginPresenter at once; otherwise it shows PrivacyPolicyDialog and, from the dialog's callback,
 * does the same and also calls JCollectionAuth.setAuth.
 */
package com.zalrevio.edu

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.api.utils.JCollectionAuth
import com.zalrevio.edu.presenter.LoginPresenter

class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SessionStore.kv?.decodeBool(SessionStore.SP_MSG,false) == true){
            App.initializer.init()
            LoginPresenter(this).start()
        }else{
            PrivacyPolicyDialog(this){
                App.initializer.init()
                JCollectionAuth.setAuth(this,true)
                LoginPresenter(this).start()
            }.show()
        }
    }
}
