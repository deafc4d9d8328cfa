/*
 * Starts the shell app's main screen for each test and checks its four tabs and what their buttons
 * open. It covers tab switching across a recreate, the date strip with lunar dates, and each
 * bottom button of the home tab opening its module. It also checks that the modules' permission
 * requests, answered through the host, toast when refused and report the grant when allowed, and
 * it checks the content entries' image pages, the settings view and the tab 2 toasts. The main
 * screen's tabs and fragments arrays, and the activities it starts, are read through TestUtil's
 * click and next.
 */
package com.vr9.cv62.tvl;

import static com.vr9.cv62.tvl.TestUtil.click;
import static com.vr9.cv62.tvl.TestUtil.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldator.animal_recognize.ui.AnimalRecognizeActivity;
import com.raldator.animalcutting.ui.AnimalCuttingActivity;
import com.raldator.battery_temperature.ui.BatteryTemperatureModuleGuideActivity;
import com.raldator.expression_package.AllPhotoActivity;
import com.raldator.lightingtools.ui.LightingToolsActivity;
import com.raldator.renmevan.ui.AddEventActivity;
import com.raldator.renmevan.ui.RenmeVanActivity;
import com.raldator.settings.ui.SettingsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import lib.main.core.common.ModuleStandInActivity;
import lib.main.core.common.util.AppUtil;

/** The shell app's screens, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Kept so that the tab test can recreate the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void start() throws Exception {
        TestUtil.newEventBus();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Fragment.isVisible is true only for a page that is added, not hidden and has its view
     * attached and shown.
     */
    boolean shown(int tab) {
        return main.fragments[tab].isVisible();
    }

    /** The tabs switch one page at a time, and so again after a recreate (a rotation) on the content tab. */
    @Test
    public void fourTabsShowAndSwitchAlsoAfterARecreate() {
        assertEquals(4, main.tabs.length);
        for (int round = 0; round < 2; round++) {
            // Tab 0 is expected alone on start, and also after the recreate, even though the last
            // tab clicked was tab 1.
            assertTrue(shown(0) && !shown(1) && !shown(2) && !shown(3));
            // This order visits every tab, including a return to tab 0, and ends on the content
            // tab, which is where the recreate then happens.
            for (int tab : new int[]{3, 2, 0, 1}) {
                click(main.tabs[tab]);
                for (int i = 0; i < 4; i++) assertEquals(i == tab, shown(i));
                // Exactly one visible page in the fragment manager, which also catches pages
                // restored by the recreate that stay showing.
                assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(page -> page.isVisible()).count());
            }
            main = controller.recreate().get();
            // The looper is run so that fragment transactions left pending by the recreate finish
            // before the next round checks visibility.
            shadowOf(main.getMainLooper()).idle();
        }
    }

    @Test
    public void dateStripShowsTodayItsNeighboursAndTheirLunarDates() {
        Calendar day = Calendar.getInstance();
        assertEquals(day.get(Calendar.YEAR) + "." + (day.get(Calendar.MONTH) + 1), text(R.id.tv_date));
        // The cells begin one day back, and Calendar.add handles month and year rollover, so on 1
        // March the first cell is the last day of February.
        day.add(Calendar.DATE, -1);
        int[][] cells = {{R.id.tv_day_last, R.id.tv_day_last_old}, {R.id.tv_day_now, R.id.tv_day_now_old},
                {R.id.tv_day_next, R.id.tv_day_next_old}, {R.id.tv_day_next_2, R.id.tv_day_next_2_old},
                {R.id.tv_day_next_3, R.id.tv_day_next_3_old}};
        for (int[] cell : cells) {
            assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), text(cell[0]));
            assertEquals(AppUtil.getLunarDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)), text(cell[1]));
            day.add(Calendar.DATE, 1);
        }
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void firstButtonOpensThePetHomeWithTheHostsRequester() {
        click(main.findViewById(R.id.iv_bottom_one));
        next(main, RenmeVanActivity.class);
        // The requester the pet screens use is HomeFragment's: a refusal shows its storage toast.
        AddEventActivity addEvent = Robolectric.buildActivity(AddEventActivity.class).setup().get();
        // A one-element array, so the lambda can record a grant.
        boolean[] granted = {false};
        AddEventActivity.permissionRequester.requestPetPermission(addEvent, "", "", new String[]{Manifest.permission.CAMERA}, () -> granted[0] = true);
        // Replies with request code 1085 and a refusal. The toast is expected to name storage
        // although the camera was asked for.
        addEvent.onRequestPermissionsResult(1085, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(granted[0]);
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherButtonsOpenTheirModulesWhichAskThroughTheHostsRequester() {
        Object[][] buttons = {
                {R.id.iv_bottom_two, AllPhotoActivity.class, 1033, "存储"},
                {R.id.iv_bottom_three, AnimalCuttingActivity.class, 1085, "存储"},
                {R.id.iv_bottom_four, LightingToolsActivity.class, 1085, "相机"},
                {R.id.iv_bottom_six, AnimalRecognizeActivity.class, 1185, "相机"}};
        String[] all = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (Object[] button : buttons) {
            // Refused again on every pass, because the previous pass granted everything.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(all);
            click(main.findViewById((int) button[0]));
            ModuleStandInActivity module = next(main, (Class<? extends ModuleStandInActivity>) button[1]);
            // The permission actually asked for is read back rather than assumed from the table.
            String permission = shadowOf(module).getLastRequestedPermission().requestedPermissions[0];
            module.onRequestPermissionsResult((int) button[2], new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("请到设置-应用-权限管理中开启" + button[3] + "权限", ShadowToast.getTextOfLatestToast());
            assertEquals(module.name, module.textView.getText().toString());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
            click(main.findViewById((int) button[0]));
            module = next(main, (Class<? extends ModuleStandInActivity>) button[1]);
            assertEquals(module.name + " 已获得权限", module.textView.getText().toString());
        }
        click(main.findViewById(R.id.iv_bottom_five));
        next(main, BatteryTemperatureModuleGuideActivity.class);
    }

    @Test
    public void contentEntriesOpenTheirPages() {
        click(main.tabs[1]);
        // Each row holds an entry id, the image's width and height in pixels, and its mipmap.
        int[][] longPages = {{R.id.cl_function_one, 750, 5138, R.mipmap.ic_nba_content}, {R.id.cl_function_two, 750, 2188, R.mipmap.ic_food_content},
                {R.id.cl_function_four, 748, 2432, R.mipmap.ic_quick_sleep_content}, {R.id.cl_function_five, 375, 3520, R.mipmap.ic_ten_riddle_content}};
        for (int[] page : longPages) {
            click(main.fragments[1].requireView().findViewById(page[0]));
            EveryDayLongActivity longPage = next(main, EveryDayLongActivity.class);
            ImageView image = longPage.findViewById(R.id.iv_content);
            int width = longPage.getResources().getDisplayMetrics().widthPixels;
            // The image is expected to fill the screen width with its aspect kept, using integer
            // division: at 1080 px wide, 1080 × 5138 / 750 is 7398.72, so 7398.
            assertEquals(width + "x" + width * page[2] / page[1], image.getWidth() + "x" + image.getHeight());
            // Being able to scroll down means the image is taller than its scroll container.
            assertTrue(((View) image.getParent().getParent()).canScrollVertically(1));
            assertEquals(page[3], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        click(main.fragments[1].requireView().findViewById(R.id.cl_function_three));
        Activity imagePage = next(main, EveryDayImageContentActivity.class);
        assertEquals("一个人散心的最佳旅行地", ((TextView) imagePage.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(main.getString(R.string.travel_alone_content), ((TextView) imagePage.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void settingsTabShowsTheSettingsView() throws Exception {
        click(main.tabs[3]);
        SettingsView settings = main.findViewById(R.id.settingView);
        assertTrue(settings.isShown());
        assertTrue(TestUtil.texts(settings).contains("保活文案"));
        // The versionName is read from the package manager, so the expected text follows the build
        // rather than a fixed value.
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertTrue(TestUtil.texts(settings).contains(main.getString(R.string.app_name) + " " + version));
    }

    @Test
    public void c9ButtonsShowTheirToasts() {
        click(main.tabs[2]);
        click(main.fragments[2].requireView().findViewById(R.id.cl_function_one));
        assertEquals("点击功能1", ShadowToast.getTextOfLatestToast());
        click(main.fragments[2].requireView().findViewById(R.id.cl_function_two));
        assertEquals("点击功能2", ShadowToast.getTextOfLatestToast());
    }
}
