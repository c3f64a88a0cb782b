/*
 * Shows and edits the signed-in user's profile (avatar, nickname, phone, gender) and offers
 * logout. initView registers a global User observer and asks UserPresenter to load the user. Each
 * time the shared User changes, bindUserInfo refills the views from User.getInstance(). A picked
 * avatar comes back in onActivityResult and is compressed by Luban into the temp directory, and
 * the result is kept in selectedFile. The complete button sends that file, the edited nickname and
 * a gender code read from the gender label to the presenter, and a successful update or logout
 * closes the screen.
 */
package com.lanlatra.video.modules.user.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.donkingliang.imageselector.utils.ImageSelector
import com.frame.android.binding.bindView
import com.lanlatra.basic.app.BaseActivity
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.dialog.ConfirmDialog
import com.lanlatra.basic.global.GlobalObservable
import com.lanlatra.basic.global.registerGlobalListener
import com.lanlatra.basic.mvp.CreatePresenter
import com.lanlatra.basic.mvp.bindPresenter
import com.lanlatra.basic.util.FileUtils
import com.lanlatra.basic.util.getResString
import com.lanlatra.basic.util.loadImage
import com.lanlatra.basic.util.moveCursorToEnd
import com.lanlatra.basic.util.safeGet
import com.lanlatra.basic.util.showToast
import com.lanlatra.basic.widget.ClearableEditText
import com.lanlatra.basic.widget.DefaultTitleBar
import com.lanlatra.repository.config.ConfigBean
import com.lanlatra.video.modules.user.bean.UpdateBean
import com.lanlatra.video.modules.user.dialog.GenderSelectDialog
import com.lanlatra.video.modules.user.dialog.ImageSourceDialog
import com.lanlatra.video.modules.user.mvp.UserPresenter
import com.lanlatra.video.modules.user.mvp.UserPresenterProvider
import com.lanlatra.video.modules.user.mvp.UserView
import com.lanlatra.video.modules_user.R
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.Locale

@CreatePresenter(UserPresenterProvider::class)
class SettingActivity : BaseActivity(), View.OnClickListener, UserView {
    private val userHeaderRly: RelativeLayout by bindView(R.id.rly_user_header) // 头像
    private val headerImage: ImageView by bindView(R.id.iv_header)
    private val userNameEdit: ClearableEditText by bindView(R.id.tv_user_name) // 用户名
    private val genderLayout: LinearLayout by bindView(R.id.lly_gender) // 性别布局
    private val logoutButton: TextView by bindView(R.id.btn_out_login) // 退出登录
    private val genderText: TextView by bindView(R.id.tv_gender)
    private val phoneText: TextView by bindView(R.id.tv_phone)
    private val completeText: TextView by bindView(R.id.tv_complete)

    private val titleBar: DefaultTitleBar by bindView(R.id.df_title)
    private val presenter: UserPresenter by bindPresenter()

    /**
     * Stays null until a compression succeeds and is passed to updateUserInfo as-is, so completing
     * without picking an avatar sends null.
     */
    private var selectedFile: File? = null

    /**
     * Ignores null users, and otherwise rebinds from the User singleton rather than from the
     * passed object.
     */
    private val userListener = object : GlobalObservable.Observer<User> {
        override fun onChanged(user: User?) {
            user ?: return
            bindUserInfo()
        }
    }

    private fun bindUserInfo() {
        val user = User.getInstance()
        headerImage.loadImage(user.avatar) { centerCrop().placeholder(R.drawable.ic_default_head_img) }
        userNameEdit.setText(user.nickname)
        // Called after setText so that editing resumes after the loaded nickname.
        userNameEdit.moveCursorToEnd()
        phoneText.text = user.phone
        // Codes 1 and 2 map to the two labels, and any other code, 0 included, shows the "请选择"
        // prompt; the complete handler reverses this mapping by comparing label text.
        genderText.text = when (user.gender) {
            1 -> "男"
            2 -> "女"
            else -> "请选择"
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView() {
        super.initView()
        // In audit mode the title bar shows a different title, and the rest of the setup is the
        // same.
        if (ConfigBean.getInstance().isAuditMode) {
            titleBar.setTitle("设置中心")
        }
        initBackButton(R.id.ib_back)
        // The observer is registered before the load request below is sent.
        registerGlobalListener(User::class.java, userListener)
        userHeaderRly.setOnClickListener(this)
        genderLayout.setOnClickListener(this)
        logoutButton.setOnClickListener(this)
        presenter.loadUserInfo(User.getInstance().userId.toString())
        completeText.setOnClickListener(this)
    }

    override fun onLoadStart() {
        // The qualified super call runs UserView's own default implementation; the overrides of
        // showLoading, onHideLoading, onError and onUpdateInfo below do the same.
        super<UserView>.onLoadStart()
    }

    override fun onLogoutSuccess() {
        getContext().showToast(R.string.logout_success)
        finish()
    }

    override fun showLoading(show: Boolean) {
        super<UserView>.showLoading(show)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the start(this, 100) calls in onClick, and the first path in
        // the result is the one used.
        if (requestCode == 100 && data != null) {
            val list = data.getStringArrayListExtra("select_result")
            // Complete is disabled while compression runs so that no update is sent before
            // selectedFile is set; both callbacks enable it again.
            completeText.isEnabled = false
            val path = safeGet(list, 0)
            // In Luban, ignoreBy(100) leaves images below 100 KB uncompressed, and the output is
            // written to the temp directory.
            Luban.with(getContext())
                .load(path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getTmpDir().absolutePath)
                .filter(NotGifFilter)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        selectedFile = file
                        headerImage.loadImage(file) { centerCrop().placeholder(R.drawable.ic_default_head_img) }
                        completeText.isEnabled = true
                    }
                    // On failure selectedFile keeps whatever it held before, possibly an earlier
                    // avatar or null.
                    override fun onError(e: Throwable) {
                        getContext().showToast(R.string.compress_avatar_failed)
                        completeText.isEnabled = true
                    }
                }).launch()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rly_user_header -> {
                // Both choices start the selector with request code 100, and only the builder
                // options differ between them.
                ImageSourceDialog(this) { choiceId ->
                    if (choiceId == 1) {
                        ImageSelector.builder()
                            .b(true)
                            .start(this, 100)
                    } else {
                        ImageSelector.builder()
                            .e(false)
                            .d(true)
                            .c(true)
                            .a(true)
                            .start(this, 100)
                    }
                }.show()
            }
            R.id.lly_gender -> {
                GenderSelectDialog(this) {
                    // Choice 0 sets the male string and any other choice sets the female string;
                    // only the label changes until complete is tapped.
                    genderText.text = getResString(this, if (it == 0) R.string.male else R.string.female)
                }.show()
            }
            R.id.btn_out_login -> {
                val dialog = ConfirmDialog(this)
                dialog.setTitle(R.string.quit_login_dialog_hint)
                // The logout result arrives later through onLogoutSuccess, which shows a toast and
                // finishes the activity.
                dialog.setConfirmClickListener {
                    presenter.logout()
                    dialog.dismiss()
                }
                dialog.setCancelClickListener {
                    dialog.dismiss()
                }
                dialog.show()
            }
            R.id.tv_complete -> {
                // For example, a user loaded with gender 2 shows "女", and tapping complete sends 2
                // back, while an untouched "请选择" sends 0.
                val gender = when (genderText.text.toString()) {
                    "男" -> 1
                    "女" -> 2
                    else -> 0
                }
                val nickname = userNameEdit.text.toString()
                presenter.updateUserInfo(selectedFile, nickname, gender)
            }
        }
    }

    override fun onHideLoading() {
        super<UserView>.onHideLoading()
    }

    /**
     * Finishing only after a successful update keeps the screen open, with its edits intact, when
     * the update fails.
     */
    override fun onUpdateUserInfoSuccess() {
        getContext().showToast(R.string.update_user_info_success)
        finish()
    }

    override fun onError(errorMsg: String?) {
        super<UserView>.onError(errorMsg)
    }

    override fun onUpdateInfo(updateInfo: UpdateBean) {
        super<UserView>.onUpdateInfo(updateInfo)
    }

    // Compresses every non-empty path except GIF files
    private object NotGifFilter : CompressionPredicate {
        override fun apply(path: String?): Boolean {
            // For example, "clip.GIF" is lowercased to "clip.gif", so it returns false and is left
            // out of compression, and an empty or null path also returns false.
            return !TextUtils.isEmpty(path) && !path!!.toLowerCase(Locale.getDefault()).endsWith(".gif")
        }
    }
}
