/*
 * Launches the app the way the platform would. It finds the launcher activity through the package
 * manager, builds it with Robolectric and shows its window. Then it walks the view tree to print
 * the visible text and draws the whole decor view into a PNG. Native graphics mode and a fixed 360
 * by 640 dp screen make the picture a real drawing at a known size.
 */
package com.mm.the_random_project;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would: finds the launcher activity of the manifest, creates it, prints
 * the texts its screen shows and saves a picture of the screen to target/screen.png. Not a test:
 * run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// The package is set, so only this app's launcher activities match.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first match is used. get(0) throws if the manifest declares no launcher activity.
		ResolveInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(context, info.activityInfo.name);
		// asSubclass fails fast if the resolved class is not an Activity.
		Class<? extends android.app.Activity> type =
				Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
		// visible attaches the window, so the decor view has a real size before it is drawn.
		android.app.Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
		System.out.println("Started " + info.activityInfo.name);
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// FileOutputStream does not create folders, so the target directory has to exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/screen.png");
	}

	private static void printTexts(View view) {
		// A depth-first walk that prints only text views that are shown and not empty, each
		// indented by two spaces.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
