package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.syritec.lorvibex.utils.SessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a phone under Robolectric: starts activities from intents as the activity
 * manager does, follows each activity that one starts and each result that one returns, and
 * plays a user's steps on the screen on top.
 */
public class Phone {
    /** The activities on the back stack, the top last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** What the activities asked of other apps (intents without a component: camera, album), the newest last. */
    public final List<ShadowActivity.IntentForResult> outside = new ArrayList<>();
    private Intent launched;
    private Gallery gallery;

    /** A phone with its storage card in. */
    public Phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The MAIN/LAUNCHER activity of the manifest whose class name starts with the prefix. */
    public static Intent launchIntent(String classPrefix) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.startsWith(classPrefix)) {
                return new Intent(main).setComponent(
                        new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        throw new IllegalStateException("no launcher activity in " + classPrefix);
    }

    public Activity start(Intent intent) {
        if (stack.isEmpty()) launched = intent;
        open(intent, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            requestCodes.add(requestCode);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time run, on the app's clock and for the background threads, until the screen is still. */
    public void settle() {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            sleep(25);
            if (follow()) round = 0;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the app's clock run on (postDelayed work), then settles. */
    public void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Starts the activities that the top one asked for, and closes finished ones with their result. */
    private boolean follow() {
        boolean moved = false;
        Activity top = top();
        if (top == null) return false;
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() == null) outside.add(next);
        if (next != null && next.intent.getComponent() != null) {
            int existing = reusable(next.intent);
            if (existing < 0) {
                open(next.intent, next.requestCode);
            } else {
                while (stack.size() - 1 > existing) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    requestCodes.remove(requestCodes.size() - 1);
                }
                stack.get(existing).newIntent(next.intent).restart().start().resume();
            }
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            ActivityController<? extends Activity> done = stack.remove(i);
            int requestCode = requestCodes.remove(i);
            ShadowActivity shadow = shadowOf(done.get());
            if (wasTop) done.pause().stop();
            done.destroy();
            moved = true;
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
                if (requestCode >= 0) {
                    // by the code this start asked with (Robolectric's receiveResult looks it up by
                    // intent, which mixes up two starts of one activity class)
                    shadowOf(under.get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                under.restart().start().resume();
            }
        }
        return moved;
    }

    /** The stack index of the instance that a singleTask, clear-top or singleTop start brings back, or -1. */
    private int reusable(Intent intent) {
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        try {
            int mode = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
            clearTop |= mode == ActivityInfo.LAUNCH_SINGLE_TASK;
            if (mode == ActivityInfo.LAUNCH_SINGLE_TOP
                    && top().getClass().getName().equals(intent.getComponent().getClassName())) return stack.size() - 1;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (int i = stack.size() - 1; clearTop && i >= 0; i--) {
            if (stack.get(i).get().getClass().getName().equals(intent.getComponent().getClassName())) return i;
        }
        return -1;
    }

    public View view(String idName) {
        return view(idName, top().getPackageName());
    }

    public View view(String idName, String idPackage) {
        Activity top = top();
        int id = top.getResources().getIdentifier(idName, "id", idPackage);
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (id != 0 && dialog.isShowing() && dialog.findViewById(id) != null) view = dialog.findViewById(id);
        }
        if (view == null && id != 0) view = find(top.getWindow().getDecorView(), v -> v.getId() == id, true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (view == null && id != 0 && popup != null && popup.isShowing()) view = popup.getContentView().findViewById(id);
        if (view == null && id != 0) view = top.getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + idName + " on " + top);
        return view;
    }

    /** The view with that id name, or where no view has it, the text box beside the label that shows the name. */
    private View box(String idName) {
        try {
            return view(idName);
        } catch (IllegalStateException noId) {
            Predicate<View> label = v -> v instanceof TextView && idName.contentEquals(((TextView) v).getText()) && beside(v) != null;
            View found = find(top().getWindow().getDecorView(), label, true);
            if (found == null) found = find(top().getWindow().getDecorView(), label, false);
            if (found == null) throw noId;
            return beside(found);
        }
    }

    /** The first text box after the view in its parent. */
    private static EditText beside(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = parent.indexOfChild(view) + 1; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof EditText) return (EditText) parent.getChildAt(i);
        }
        return null;
    }

    /**
     * The first view that matches, shown on screen (not on a pager's page out of sight) or anywhere
     * in the tree, or null.
     */
    private static View find(View view, Predicate<View> match, boolean shownOnly) {
        if (shownOnly && (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect()))) return null;
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match, shownOnly);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the view: a disabled view takes no tap. */
    public void click(String idName) {
        View view = view(idName);
        if (view.isEnabled()) view.performClick();
        settle();
    }

    /** Types into the view with that id name, or where none has it, into the box beside the label (type:阅读=28). */
    public void type(String idName, String text) {
        ((EditText) box(idName)).setText(text);
        settle();
    }

    public void item(String idName, int position) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
        settle();
    }

    /** Chooses tab N of the first tab host on screen, as a tap on its indicator does. */
    public void tab(int index) {
        ((TabHost) view("tabhost", "android")).setCurrentTab(index);
        settle();
    }

    /** Chooses tab N of the K-th tab host shown on screen (from 1, outer before inner), e.g. a tab fragment's own. */
    public void tab(int host, int index) {
        List<TabHost> hosts = new ArrayList<>();
        collectTabHosts(top().getWindow().getDecorView(), hosts);
        hosts.get(host - 1).setCurrentTab(index);
        settle();
    }

    private static void collectTabHosts(View view, List<TabHost> hosts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TabHost) hosts.add((TabHost) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTabHosts(((ViewGroup) view).getChildAt(i), hosts);
        }
    }

    /** Swipes row N of the list leftwards with a finger, as a user opens a row's swipe menu. */
    public void swipe(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) view(listId);
        View row = list.getChildAt(position + ((android.widget.ListView) list).getHeaderViewsCount() - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        float[] xs = {list.getWidth() * 0.9f, list.getWidth() * 0.7f, list.getWidth() * 0.4f, list.getWidth() * 0.1f};
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == xs.length ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, t + i * 20, action, xs[Math.min(i, xs.length - 1)], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Taps the first view that shows the text: press(text, 1). */
    public void press(String text) {
        press(text, 1);
    }

    /**
     * Taps the n-th view (from 1, counted from the top, a dialog first) whose text is the given
     * one: a menu item, a dialog button, a row or a view in a row. The views shown on screen are
     * counted, a list's rows out of sight among them; where fewer than n show it, those below the
     * fold count too. One out of sight is scrolled to first, as a user does. The tap lands on the
     * view that takes it itself (a button in a row, a list's footer), else on its list's row.
     */
    public void press(String text, int nth) {
        List<Hit> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) withText(dialog.getWindow().getDecorView(), text, found, true);
        }
        View decor = top().getWindow().getDecorView();
        withText(decor, text, found, true);
        if (found.size() < nth) {
            found.clear();
            withText(decor, text, found, false);
        }
        Assert.assertTrue(found.size() + " views show " + text, found.size() >= nth);
        Hit hit = found.get(nth - 1);
        View view = hit.view;
        if (view == null) {
            hit.list.setSelection(hit.position);
            settle();
            view = inRow(hit.list, hit.position, text).get(hit.inRow).view;
        } else if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.isClickable() ? target : view).performClick();
        }
        settle();
    }

    /** A view that shows the text, or the inRow-th such view in row POSITION of a list, out of sight. */
    private static class Hit {
        final View view;
        final AbsListView list;
        final int position;
        final int inRow;

        Hit(View view, AbsListView list, int position, int inRow) {
            this.view = view;
            this.list = list;
            this.position = position;
            this.inRow = inRow;
        }
    }

    /** The views that show the text, from the top; in a list, each of its rows, those out of sight too. */
    private static void withText(View view, String text, List<Hit> found, boolean shownOnly) {
        if (view.getVisibility() != View.VISIBLE || shownOnly && !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) found.add(new Hit(view, null, 0, 0));
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                boolean inSight = list.getChildAt(i - list.getFirstVisiblePosition()) != null;
                List<Hit> inRow = inRow(list, i, text);
                for (int k = 0; k < inRow.size(); k++) found.add(inSight ? inRow.get(k) : new Hit(null, list, i, k));
            }
            return;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withText(((ViewGroup) view).getChildAt(i), text, found, shownOnly);
        }
    }

    /**
     * The views of row POSITION of the list that show the text inside the row's bounds (a closed
     * swipe menu's lie outside): the row on screen, or one out of sight laid out as it would show.
     */
    private static List<Hit> inRow(AbsListView list, int position, String text) {
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        View row = shown != null ? shown : list.getAdapter().getView(position, null, list);
        if (shown == null) {
            row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        }
        List<Hit> found = new ArrayList<>();
        withText(row, text, found, false);
        found.removeIf(hit -> !withinRow(hit.view != null ? hit.view : hit.list, row));
        return found;
    }

    private static boolean withinRow(View view, View row) {
        float x = 0, y = 0;
        for (View v = view; v != row; v = (View) v.getParent()) {
            x += v.getLeft() + v.getTranslationX();
            y += v.getTop() + v.getTranslationY();
        }
        return x < row.getWidth() && y < row.getHeight() && x + view.getWidth() > 0 && y + view.getHeight() > 0;
    }

    /**
     * Starts the app again as after its process ended: its activities are gone, its files and
     * preferences stay, and what it held in memory (the social app's login and chat session) is not.
     */
    public Activity restart() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i == stack.size() - 1) stack.get(i).pause().stop();
            stack.remove(i).destroy();
            requestCodes.remove(i);
        }
        SessionManager.getInstance().setLogin(null);
        EMChatManager.getInstance().logout();
        return start(launched);
    }

    /** Chooses item N of a spinner, as a pick from its dropdown does. */
    public void choose(String idName, int position) {
        ((AdapterView<?>) view(idName)).setSelection(position);
        settle();
    }

    /**
     * Presses the view and holds it for the time given, while the microphone records, then lets go
     * on it or, slid off, above it.
     */
    public void hold(String idName, long millis, boolean slideOff) {
        View view = view(idName);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (long held = 0; held < millis; held += 25) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            sleep(25);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10,
                slideOff ? -view.getHeight() : 10, 0));
        settle();
    }

    /** The web view on screen, or else the screen's first. */
    private WebView page() {
        View page = find(top().getWindow().getDecorView(), WebView.class::isInstance, true);
        return (WebView) (page != null ? page : find(top().getWindow().getDecorView(), WebView.class::isInstance, false));
    }

    /** Taps a link of the page on screen: the web view's client takes it as from the page, else the page loads it. */
    public void link(String url) {
        WebView page = page();
        if (!shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url)) page.loadUrl(url);
        settle();
    }

    /**
     * Taps a button of the page on screen, as the web view runs its onclick: a call with quoted
     * arguments into the object that the screen hands the page (e.g. Robot.sendmsg('a', 'b')).
     * The page is the one its address serves now.
     */
    public void button(String text) throws Exception {
        WebView page = page();
        String html;
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher button = Pattern.compile("<button onclick=\"(\\w+)\\.(\\w+)\\(([^\"]*)\\)\">" + Pattern.quote(text) + "</button>").matcher(html);
        Assert.assertTrue("no button " + text, button.find());
        List<String> args = new ArrayList<>();
        Matcher arg = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(Html.fromHtml(button.group(3), Html.FROM_HTML_MODE_LEGACY).toString());
        while (arg.find()) args.add(arg.group(1).replaceAll("\\\\(.)", "$1"));
        Object bridge = shadowOf(page).getJavascriptInterface(button.group(1));
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(button.group(2)) && method.getParameterCount() == args.size()
                    && method.isAnnotationPresent(JavascriptInterface.class)) method.invoke(bridge, args.toArray());
        }
        settle();
    }

    /** Presses the back key: the activity's onKeyDown sees it before onBackPressed. */
    public void back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The texts that the top activity shows on screen. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) collect(popup.getContentView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** Saves a PNG of the top activity's screen. */
    public void snapshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Answers the newest camera request as the camera app does: a small JPEG where it was asked to
     * go (it makes no folders for the app), then RESULT_OK to the screen on top. Returns the photo.
     */
    public File takePhoto() throws Exception {
        ShadowActivity.IntentForResult camera = outside.get(outside.size() - 1);
        Assert.assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(photo)) {
            jpeg(out);
        }
        shadowOf(top()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        settle();
        return photo;
    }

    /**
     * Puts pictures into the phone's gallery (MediaStore's images), the newest last: small JPEGs at
     * those paths of the storage card (e.g. DCIM/Camera/a.jpg; each folder is an album). Returns their files.
     */
    public List<String> addPictures(String... paths) throws Exception {
        if (gallery == null) gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        List<String> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            writePicture(file);
            files.add(file.getPath());
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        return files;
    }

    /** Answers the newest pick from the gallery (a pick, get-content or chooser intent) with its newest picture. */
    public void pickPicture() {
        ShadowActivity.IntentForResult pick = outside.get(outside.size() - 1);
        Assert.assertTrue(pick.intent.getAction(), List.of(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_CHOOSER)
                .contains(pick.intent.getAction()));
        pick(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.paths.size()));
    }

    /** Answers the newest request to another app with that address (e.g. a cloud document that no provider here serves). */
    public void pick(Uri picture) {
        ShadowActivity.IntentForResult pick = outside.get(outside.size() - 1);
        shadowOf(top()).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
    }

    /** The system recreates the screen on top (a rotation, or its process ended while another app was in front). */
    public void recreate() {
        stack.get(stack.size() - 1).recreate();
        settle();
    }

    /**
     * MediaStore's images on this phone: a row for each picture put in, numbered from 1; a row
     * inserted without a file (MediaStore.Images.Media.insertImage) gets one under Pictures, written
     * through the row's address.
     */
    public static class Gallery extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.Images.Media.DATA);
            paths.add(path != null ? path : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    values.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + (paths.size() + 1) + ".jpg").getPath());
            return ContentUris.withAppendedId(uri, paths.size());
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns != null ? columns
                    : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.size(); i++) {
                if (!uri.getLastPathSegment().matches("\\d+") || Long.parseLong(uri.getLastPathSegment()) == i + 1) {
                    rows.newRow().add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.DATA, paths.get(i));
                }
            }
            return rows;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Writes a small JPEG picture into the file, making its folders, as a download would. */
    public static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            jpeg(out);
        }
    }

    private static void jpeg(OutputStream out) {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
}
