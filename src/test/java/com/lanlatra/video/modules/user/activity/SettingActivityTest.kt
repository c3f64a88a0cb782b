/*
 * Drives the settings screen under Robolectric against an HTTP server on loopback, seeded from
 * users.tsv, so every request really goes through OkHttp. Before each test, ConfigBean's baseUrl
 * is pointed at the server's fresh port. open then starts the screen as a signed-in user and waits
 * until the profile answer is shown. Network replies and compression results arrive from other
 * threads as tasks posted to the main looper, which waitUntil drains. Checks read back both the
 * server's stored user and the shared User, since a save must reach both.
 */
package com.lanlatra.video.modules.user.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import apiserver.ApiServer
import com.bumptech.glide.Glide
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.util.FileUtils
import com.lanlatra.repository.config.ConfigBean
import com.lanlatra.video.modules_user.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.nio.file.Path
import java.util.Random
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server built from the
     * seed file, whatever earlier logouts or saves did.
     */
    private val server = ApiServer(Path.of("stubs/apiserver/users.tsv"))
    private lateinit var httpServer: HttpServer
    /**
     * Kept so that open and stop can destroy the previous screen; it stays null until the first
     * open.
     */
    private var controller: ActivityController<SettingActivity>? = null

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port. The trailing slash matters because
        // UserPresenter appends paths such as user/info directly after baseUrl.
        httpServer = server.start(0)
        ConfigBean.getInstance().baseUrl = "http://localhost:${httpServer.address.port}/"
    }

    @After
    fun stop() {
        // Destroying the screen runs BaseActivity.onDestroy, which takes it out of the
        // process-wide GlobalObservable.
        controller?.destroy()
        // Glide keeps one process-wide instance; tearing it down keeps one test's requests and
        // caches out of the next test.
        Glide.tearDown()
        httpServer.stop(0)
        // ConfigBean is a shared singleton, so audit mode set by one test would otherwise leak
        // into the next.
        ConfigBean.getInstance().isAuditMode = false
    }

    @Test
    fun opensWithTheSignedInUser() {
        // This is set before open, so the screen is built in audit mode.
        ConfigBean.getInstance().isAuditMode = true
        val activity = open(10001)
        assertEquals("小明", activity.text(R.id.tv_user_name))
        // 2 is the length of the two-character nickname, so this checks that the cursor sits at
        // the end of the text.
        assertEquals(2, activity.findViewById<EditText>(R.id.tv_user_name).selectionStart)
        assertEquals("13800000001", activity.text(R.id.tv_phone))
        assertEquals("男", activity.text(R.id.tv_gender))
        assertEquals("设置中心", activity.text(R.id.tv_title))
        activity.click(R.id.ib_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showsGenderCodesAndTheTitleOutsideAuditMode() {
        assertEquals("女", open(10002).text(R.id.tv_gender))
        // open destroys the previous screen first, so only this user's screen is live.
        val activity = open(10003)
        assertEquals("请选择", activity.text(R.id.tv_gender))
        assertEquals("设置", activity.text(R.id.tv_title))
    }

    @Test
    fun picksCompressesAndSavesTheAvatar() {
        val activity = open(10001)
        // The picture is 1400 px square, a PNG of roughly 1400 × 1400 × 3 ≈ 5.9 MB. Its long side
        // is at least 1280, so the compressor halves it once, to 700 px.
        val source = picture("big.png", 1400)
        // Each source is tried and then cancelled. Each must start its matching intent with
        // request code 100, and a cancel must leave the complete button enabled.
        for ((choice, action) in mapOf(R.id.tv_camera to MediaStore.ACTION_IMAGE_CAPTURE, R.id.tv_album to Intent.ACTION_PICK)) {
            val pick = startPick(activity, choice)
            assertEquals(action, pick.intent.action)
            assertEquals(100, pick.requestCode)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        }
        val complete = activity.findViewById<View>(R.id.tv_complete)
        assertTrue(complete.isEnabled)

        answerPick(activity, source)
        // The button is already off right after the pick, so it is disabled when compression
        // starts, not when it ends.
        assertFalse(complete.isEnabled)
        val header = activity.findViewById<ImageView>(R.id.iv_header)
        // Waits for compression to finish and for a header drawable wider than 32 px to appear.
        waitUntil { complete.isEnabled && (header.drawable?.intrinsicWidth ?: 0) > 32 }
        complete.performClick()
        waitUntil { activity.isFinishing }
        // The server stored the upload under /avatar/ and answered with its URL, which the shared
        // User must now hold as well.
        val avatarUrl = server.user("10001")["avatar"]
        assertEquals(avatarUrl, User.getInstance().avatar)
        val avatar = URL(avatarUrl).readBytes()
        assertTrue(avatar.size < source.length())
        // FF D8 opens every JPEG file, so what was uploaded is the compressor's JPEG and not the
        // PNG source.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), avatar.take(2))
        // A byte-equal file must be in FileUtils' scratch folder, so the compressed output was
        // written there.
        assertTrue(FileUtils.getTmpDir().listFiles()!!.any { it.readBytes().contentEquals(avatar) })
    }

    @Test
    fun keepsGifsAndSmallPicturesAsTheyAre() {
        // big.gif holds PNG bytes under a .gif name, so keeping it unchanged can only come from
        // its path. small.png is 40 px, about 4.8 KB of pixels, and must also pass through
        // untouched.
        for (source in listOf(picture("big.gif", 1400), picture("small.png", 40))) {
            // A fresh screen is needed for each picture, because each save finishes the screen it
            // ran on.
            val activity = open(10001)
            answerPick(activity, source)
            val complete = activity.findViewById<View>(R.id.tv_complete)
            waitUntil { complete.isEnabled }
            complete.performClick()
            waitUntil { activity.isFinishing }
            // Byte-equal content on the server shows that the file was uploaded without changes.
            assertArrayEquals(source.readBytes(), URL(server.user("10001")["avatar"]).readBytes())
        }
    }

    @Test
    fun aPictureThatFailsToCompressSaysSoAndLeavesSaving() {
        val activity = open(10001)
        // The file is 200,000 zero bytes under a .jpg name. BitmapFactory finds no picture in
        // them, so compression fails.
        answerPick(activity, tmp.newFile("broken.jpg").apply { writeBytes(ByteArray(200_000)) })
        val complete = activity.findViewById<View>(R.id.tv_complete)
        // Once the failure is reported, the button comes back on, and saving still finishes the
        // screen.
        waitUntil { complete.isEnabled }
        assertEquals("头像处理失败", ShadowToast.getTextOfLatestToast())
        complete.performClick()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun savesTheNicknameAndTheChosenGender() {
        val activity = open(10001)
        activity.findViewById<EditText>(R.id.tv_user_name).setText("大明")
        activity.click(R.id.lly_gender)
        // The label must change as soon as the choice is made, before any save.
        ShadowDialog.getLatestDialog().click(R.id.tv_female)
        assertEquals("女", activity.text(R.id.tv_gender))
        activity.click(R.id.tv_complete)
        waitUntil { activity.isFinishing }
        assertEquals("大明", server.user("10001")["nickname"])
        assertEquals("2", server.user("10001")["gender"])
        assertEquals("大明", User.getInstance().nickname)
        assertEquals(2, User.getInstance().gender)
        // This toast follows the update answer, so it is only checked after the screen has
        // finished.
        assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRefusedSaveShowsTheServersMessageAndStays() {
        val activity = open(10002)
        activity.click(R.id.lly_gender)
        ShadowDialog.getLatestDialog().click(R.id.tv_male)
        assertEquals("男", activity.text(R.id.tv_gender))
        // An empty nickname makes the server refuse the update.
        activity.findViewById<EditText>(R.id.tv_user_name).setText("")
        activity.click(R.id.tv_complete)
        // The refusal arrives asynchronously, so this waits for any toast and then checks that it
        // carries the server's msg.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The server checks the nickname before writing any field, so the gender picked here is
        // not stored and the seeded value remains.
        assertEquals("2", server.user("10002")["gender"])
    }

    @Test
    fun logsOutOnlyAfterConfirming() {
        val activity = open(10001)
        activity.click(R.id.btn_out_login)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("确定要退出登录吗？", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.click(R.id.btn_cancel)
        // Cancel must close the dialog.
        assertFalse(dialog.isShowing)
        // Draining the main looper runs anything the cancel posted. The server session and the
        // shared user must both be untouched afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.isSignedIn("10001"))
        assertEquals(10001, User.getInstance().userId)

        activity.click(R.id.btn_out_login)
        ShadowDialog.getLatestDialog().click(R.id.btn_confirm)
        waitUntil { activity.isFinishing }
        // Logout ends the server session and clears the shared User to userId 0, the value for
        // nobody signed in.
        assertFalse(server.isSignedIn("10001"))
        assertEquals(0, User.getInstance().userId)
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast())
    }

    // Opens the screen for this signed-in user once the server's answer is shown.
    private fun open(userId: Int): SettingActivity {
        // The previous screen is destroyed first, so only one screen observes User at a time.
        controller?.destroy()
        // This is set before setup, so the user is in place when the screen is created.
        User.getInstance().userId = userId
        // setup takes the screen through create, start, resume and visible. The controller is kept
        // so the screen can be destroyed later.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().also { controller = it }.get()
        // An empty phone field means the profile answer has not been shown yet.
        waitUntil { activity.text(R.id.tv_phone).isNotEmpty() }
        return activity
    }

    private fun answerPick(activity: Activity, source: File) {
        // The answer mimics the picker's reply: a string list extra named select_result holding
        // the picture's path.
        val answer = Intent().putStringArrayListExtra("select_result", arrayListOf(source.path))
        // receiveResult finds the request code of the started intent and delivers RESULT_OK with
        // this answer.
        shadowOf(activity).receiveResult(startPick(activity, R.id.tv_album).intent, Activity.RESULT_OK, answer)
    }

    private fun startPick(activity: Activity, choice: Int): ShadowActivity.IntentForResult {
        // Tapping the header opens the source dialog. The chosen option starts an activity for
        // result, which Robolectric records instead of launching.
        activity.click(R.id.rly_user_header)
        ShadowDialog.getLatestDialog().click(choice)
        return shadowOf(activity).nextStartedActivityForResult
    }

    // A picture of random pixels, which PNG cannot shrink.
    private fun picture(name: String, size: Int): File {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        // A fixed seed gives the same pixels, and so the same file size, on every run.
        val random = Random(1)
        for (x in 0 until size) for (y in 0 until size) image.setRGB(x, y, random.nextInt())
        return tmp.newFile(name).also { ImageIO.write(image, "png", it) }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // The wait is capped at 20 s, after which the loop fails the test with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Idling runs the tasks that other threads posted to the main looper, such as network
            // answers and compression results.
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep lets those threads make progress between checks.
            Thread.sleep(10)
        }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
}
