/*
 * Runs the app's main screen: a player for audio files bundled in the list_files_media asset
 * folder, with a track list, transport and seek controls, favorites, ads, and a way to set a track
 * as ringtone, notification or alarm sound. Playback state lives in static fields of MusicPlayer
 * (songs, currentIndex, currentSong, mediaPlayer), which the click, touch, phone and adapter
 * callbacks here read and write. playSong is the central path: it marks the song, reloads the
 * shared MediaPlayer from the asset's file descriptor and starts this activity's own run() on a
 * new thread, which updates the seek bar and time once a second while playback lasts. Favorites
 * are rows in a local FavoriteDatabase keyed by a song's position in the asset list; they are read
 * back as JSON and applied to the shared list. Setting a sound copies the asset to external
 * storage, registers it with MediaStore and writes the default, after storage and write-settings
 * permission checks on Android 6.0 and later.
 */
package com.mm.the_random_project.main_views_abd_rahim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.kobakei.ratethisapp.RateThisApp;

import com.mm.the_random_project.R;
import com.mm.the_random_project.adapters.SongAdapter;
import com.mm.the_random_project.models.Song;
import com.mm.the_random_project.utils.FavoriteDatabase;
import com.mm.the_random_project.utils.MusicPlayer;

import info.abdolahi.CircularMusicProgressBar;
import info.abdolahi.OnCircularSeekBarChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Also serves as the Runnable for the progress thread that playSong and the play button start, so
 * run() at the end of the class is that thread's body, not a UI callback.
 */
public  class new_marib_root_and_MainActivity extends AppCompatActivity implements ItemActionListener, Runnable {


    /**
     * Rebuilt on each showSetDialog call; its fourth button dismisses the current instance.
     */
    private  BottomDialog bottomDialog;

    private  Button callButton;


    private Button notifyButton;


    private Button clockButton;

    private Button allSetButton;
    /**
     * When true, the next delayed check in showInterstitial shows a loaded interstitial and sets
     * this back to false. Next and previous set it to true, and onItemToggled copies its isChecked
     * argument into it.
     */
    boolean shouldShowAd;

    RadioRealButton favButton, allDataButton, ourAppsButton, moreDataButton;


    /**
     * Kept in a field so onDestroy can unregister the same listener with LISTEN_NONE.
     */
    PhoneStateListener phoneStateListener;

    /**
     * A Handler built without a Looper binds to the thread running the constructor, which for an
     * activity is the main thread, so ContinuousSeekTask ticks posted to it run on the UI thread.
     */
    public new_marib_root_and_MainActivity() {
        handler = new Handler();
    }

    TextView timeText;

    private TextView durationText;

    SeekBar progressSeekBar;

    SongAdapter trackAdapter;

    RecyclerView tracksList;

    RecyclerView horizontalList, categoriesList;

    TextView artistText;

    TextView trackText;

    private Handler handler;

    /**
     * Positions toggled by clicks on the track list view itself; a key is present only while its
     * position is selected, because deselecting deletes it.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    InterstitialAd interstitialAd;


    FavoriteDatabase dbHelper;


    /**
     * Set by the rewind and forward touch listeners on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL; ContinuousSeekTask reschedules itself only while one of them is true.
     */
    private boolean seekingForward   = false;
    private boolean seekingBackward  = false;
    /**
     * Milliseconds added to the seek jump on each ContinuousSeekTask tick; each hold starts it
     * again from 0.
     */
    public int seekStep                      ;


    GifImageView equalizerGif;

    ImageView playPauseButton, previousButton, nextButton;

    ImageView rewindButton, forwardButton, shareButton, rateButton;

    LinearLayout panelAnchor;

    CircularMusicProgressBar circularProgress;

    /**
     * Set by the play/pause button when it pauses; while true, the next tap resumes from the
     * paused position instead of restarting the current song.
     */
    boolean paused;


    /**
     * Title shown by showNowPlaying; playSong fills it from the file name before starting the
     * title update.
     */
    String currentTitle;

    /**
     * Name of the child read from the Firebase snapshot in listenFavorites; a value there other
     * than Boolean TRUE turns MusicPlayer.favoritesEnabled off.
     */
    String activeColumn = "is_active";

    /**
     * Position from the last onSetAsRequested, kept so onRequestPermissionsResult can reopen the
     * set-as dialog for the same song after a grant.
     */
    int selectedIndex   = 0;


    private AdView topAdView;


    /**
     * Set to null once the first existing snapshot is handled, so the removal step in onDataChange
     * runs only once.
     */
    ValueEventListener favoritesListener;


    /**
     * When true, the phone listener plays the current song again from its start when a call ends.
     */
    boolean resumeOnIdle;


    /**
     * Path segment under MusicPlayer.databasePath whose Firebase node listenFavorites watches.
     */
    String childKey = "demo_user";
    DatabaseReference databaseRef = null;

    SectionsAdapter categoryAdapter;





    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.new_marib_content_list_abd_rahim);

        applyTransparentWindow(this);

        rateButton = findViewById(R.id.imageView2);
        shareButton = findViewById(R.id.imageView33);


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The market: scheme opens a store app when one is installed; without one,
                // startActivity throws ActivityNotFoundException and the same details page opens
                // as a web link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });


        ///----------------------------check favorites flag---------------
        listenFavorites();
        // An extra named show_more_app opens the more-centers screen on top right after this
        // screen is created; only its presence is checked, not its value.
        if (getIntent().hasExtra("show_more_app"))
            startActivity(new Intent(this, new_marib_more_centers.class));


        // The layout's toolbar becomes the action bar, so getSupportActionBar below returns it and
        // gets the title, up button and menu icon.
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);

            actionbar.setTitle(getString(R.string.app_name));

            actionbar.setHomeButtonEnabled(true);

            actionbar.setHomeAsUpIndicator(R.drawable.mymenu);
        }



// Any exception while building or registering the call listener is swallowed, so the screen still
// opens, only without reacting to calls.
try {
    phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // A ringing call and an answered or outgoing call (OFFHOOK) both go through
            // onItemChanged, which stops playback and clears the marked song.
            if (state == TelephonyManager.CALL_STATE_RINGING)
                onItemChanged(MusicPlayer.currentIndex);
            else if (state == TelephonyManager.CALL_STATE_IDLE)
            {
                // When a call ends, the current song plays again from its start, but only if
                // resumeOnIdle is set.
                if (resumeOnIdle)
                    playSong(MusicPlayer.currentIndex);

            }
            else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                onItemChanged(MusicPlayer.currentIndex);
            }
            super.onCallStateChanged(state, incomingNumber);

        }
    };


    // getSystemService can return null, for example on a device without telephony, hence the null
    // check before listening for call state.
    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

    if (tm != null)
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

}catch(Exception ex){
}

        circularProgress = findViewById(R.id.new_progresss);
        circularProgress.setProgressAnimationState(true);
        equalizerGif = findViewById(R.id.waf_thift);
        setupRatingDialog();
        topAdView = findViewById(R.id.on_top_firest);
        // loadFavorites, onFavoriteRemoved and onItemLongPressed each replace this with a fresh
        // FavoriteDatabase before use.
        dbHelper = new FavoriteDatabase(this);


        favButton = findViewById(R.id.btn_fav_data);
        moreDataButton = findViewById(R.id.btn_more_data);
        ourAppsButton = findViewById(R.id.btn_our_apps);
        allDataButton = findViewById(R.id.btn_all_data);

        RadioRealButtonGroup group = findViewById(R.id.group);

        //---------------------view center popup images ----------------
        TextView txtCenters = findViewById(R.id.txtMore_centers);

        txtCenters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent next_act = new Intent(new_marib_root_and_MainActivity.this, new_marib_more_centers.class);
                startActivity(next_act);
            }
        });

//---------------------list horizontal center image ----------------
        categoryAdapter = new SectionsAdapter(this, CenterListHolder.getItems());
        // Category strip fed from CenterListHolder.getItems(); the view cache of 20 keeps that
        // many off-screen item views ready while scrolling sideways.
        categoriesList = findViewById(R.id.recycl_ceatgoriz);

        categoriesList.setItemViewCacheSize(20);
        categoriesList.setDrawingCacheEnabled(true);
        categoriesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        categoriesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoriesList.setAdapter(categoryAdapter);

//----------------------call share button ---------------------------------
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this).setInterpolator(MusicPlayer.interpolator);

                v.startAnimation(MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this));

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String ShareSub = getString(R.string.app_name);
                // The shared text is the app name followed by the store web link built from the
                // running package name.
                String ShareBody = getString(R.string.app_name) + "  https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, ShareSub);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareBody);

                startActivity(Intent.createChooser(shareIntent, "مشاركه عبر"));
            }
        });

//----------------list horizontal tracks  ---------------------------------

        horizontalList = findViewById(R.id.recycl_horizontal);
        // Horizontal track strip; later in onCreate it gets the same trackAdapter as the vertical
        // list, so both show the same songs.
        horizontalList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        horizontalList.setItemViewCacheSize(20);
        horizontalList.setDrawingCacheEnabled(true);
        horizontalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));




        playPauseButton = findViewById(R.id.stop_all);
        previousButton = findViewById(R.id.previous_main);
        nextButton = findViewById(R.id.next_main);


        forwardButton = findViewById(R.id.forward_main);
        rewindButton = findViewById(R.id.rewind_main);
        // MusicPlayer is set up before the transport listeners below are attached.
        MusicPlayer.initPlayer();

//---------------------next --------------------------------
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {


                // Lets the next interstitial check in playSong show an ad.
                shouldShowAd = true;

                MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this).setInterpolator(MusicPlayer.interpolator);

                v.startAnimation(MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this));
                // Wraps past the end: with 5 songs, index 4 becomes 0, otherwise it adds 1.
                // currentIndex and currentSong are set before playSong because its completion
                // listener advances from currentIndex.
                MusicPlayer.currentIndex = (MusicPlayer.currentIndex + 1 > MusicPlayer.songs.size() - 1) ? 0 : MusicPlayer.currentIndex + 1;
                MusicPlayer.currentSong = MusicPlayer.songs.get(MusicPlayer.currentIndex);

                playSong(MusicPlayer.currentIndex);
            }
        });
//--------------------previous -----------------------------------------

        previousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                shouldShowAd = true;


                MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this).setInterpolator(MusicPlayer.interpolator);
                v.startAnimation(MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this));
                // Wraps before the start: with 5 songs, index 0 becomes 4, otherwise it subtracts
                // 1.
                MusicPlayer.currentIndex = (MusicPlayer.currentIndex - 1 < 0) ? MusicPlayer.songs.size() - 1 : MusicPlayer.currentIndex - 1;
                MusicPlayer.currentSong = MusicPlayer.songs.get(MusicPlayer.currentIndex);

                playSong(MusicPlayer.currentIndex);

            }
        });

        //-------------------play pause-------------------------
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this).setInterpolator(MusicPlayer.interpolator);

                v.startAnimation(MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this));
                //Check if song is playing
                if (MusicPlayer.mediaPlayer != null && MusicPlayer.mediaPlayer.isPlaying()) {
                    //Pause Player
                    MusicPlayer.mediaPlayer.pause();

                    //Change button image to play button
                    playPauseButton.setImageResource(R.drawable.abd_rahim_pig_play);
                    // Remembers the pause so the next tap resumes instead of restarting; the pause
                    // also ends the progress thread, whose loop returns once isPlaying is false.
                    paused=true;
                    equalizerGif.setImageResource(R.drawable.eq_pause);


                }
                else
                {
                    // An exception in either path below is swallowed; the button already shows the
                    // pause image by then.
                    try {


                        //Change button image to pause button
                        playPauseButton.setImageResource(R.drawable.new_marib_big_paus);

                        if (paused && MusicPlayer.mediaPlayer != null) {
                            // A paused track goes on from the paused position, with a new
                            // progress thread, since each pause ends the old one.
                            MusicPlayer.mediaPlayer.start();
                            new Thread(new_marib_root_and_MainActivity.this).start();
                        } else {
                            MusicPlayer.stopPlayback();
                            // Everything is stopped and unmarked first. playSong then marks the
                            // current song again and starts it from its beginning.
                            setSelectedFlag(0, false);

                            playSong(MusicPlayer.currentIndex);
                        }
                        // Both the resume path and the restart path leave the player running, so
                        // the flag is cleared and the equalizer switches to its playing image.
                        paused = false;
                        equalizerGif.setImageResource(R.drawable.eq_on);
                    }catch(Exception ex){
                    }

                }

            }
        });
        rewindButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this).setInterpolator(MusicPlayer.interpolator);

                v.startAnimation(MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this));


                // Pressing down starts a seek loop: seekStep resets to 0 and the first
                // ContinuousSeekTask is posted. Lifting or cancelling the touch only clears the
                // flag, and the loop stops at its next tick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    seekingBackward = true;
                    seekStep = 0;

                    handler.post(new ContinuousSeekTask());
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Stop the seek action
                    v.setPressed(false);
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (seekingBackward) {
                            seekingBackward = false;
                        }
                    }


                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after this listener.
                return false;
            }
        });

        forwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this).setInterpolator(MusicPlayer.interpolator);

                v.startAnimation(MusicPlayer.createClickAnimation(new_marib_root_and_MainActivity.this));

                // Same press-and-hold scheme as rewind, but seekingForward makes each tick jump
                // ahead.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    seekingForward = true;
                    seekStep = 0;
                    handler.post(new ContinuousSeekTask());

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Stop the seek action
                    v.setPressed(false);
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (seekingForward) {
                            seekingForward = false;
                        }
                    }


                }

                return false;
            }


        });



        //-----------------------------------interstitial ad---------------------------------------

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ful_music));


        // The interstitial is requested only when MusicPlayer.isAdEnabled accepts its unit id;
        // otherwise it never loads, and showInterstitial finds nothing to show.
        if (MusicPlayer.isAdEnabled(interstitialAd.getAdUnitId())){
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // After the user closes an ad, a new one is requested so a later showInterstitial can
            // find one loaded; a failed load only goes to the superclass and is not retried.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    // A new request is loaded each time onAdClosed() is called.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    super.onAdFailedToLoad(i);

                }

            });
        }
//---------------------------------------------------------------------------------------------------


        panelAnchor = findViewById(R.id.pane_anchor);
        timeText = findViewById(R.id.time);
        progressSeekBar = findViewById(R.id.progress);

        // Only onProgressChanged acts; the click and long-press callbacks are empty.
        circularProgress.setOnCircularBarChangeListener(new OnCircularSeekBarChangeListener() {
            @Override
            public void onClick(CircularMusicProgressBar progressBar) {

            }

            @Override
            public void onLongPress(CircularMusicProgressBar progressBar) {

            }

            @Override
            public void onProgressChanged(CircularMusicProgressBar progressBar, int progress, boolean fromUser) {
                // Only changes made by the user are copied, turning percent into seek bar units:
                // at 50 percent with a seek bar max of 200, the seek bar moves to 100.
                if (fromUser)
                    progressSeekBar.setProgress(progress * progressSeekBar.getMax() / 100);
            }


        });

        // run() sets the seek bar max to the track duration in seconds, so progress here counts
        // seconds.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Nothing happens until a shared player exists.
                if (MusicPlayer.mediaPlayer != null)
                    try {
                        // circular bar shows the progress in percent
                        circularProgress.setValue(100 * progress / progressSeekBar.getMax());
                        // Only user drags seek, turning seconds back into milliseconds: progress
                        // 61 seeks to 61000 ms. Updates from run() change only the circular bar.
                        // With a max of 0 the percent division throws, and the catch swallows it.
                        if (MusicPlayer.mediaPlayer != null && fromUser)
                            MusicPlayer.mediaPlayer.seekTo(progress * 1000);
                    } catch (Exception e) {
                    }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        durationText = findViewById(R.id.duration);
//---------------button all data---------------------------------------------

        allDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Rebuilds the full list from the assets, then marks favorites in it without
                // narrowing the list.
                loadSongsFromAssets();
                loadFavorites(false);
            }
        });
//-------------------button our apps -----------------------------------------------
        ourAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Opens the developer page in a store app when one is installed, and the same
                    // page on the web otherwise.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + getString(R.string.devlper_name))));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.devlper_name))));
                }

            }
        });
//---------------button fav data---------------------------------------------

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Replaces the shown list with the stored favorites; loadFavorites and
                // loadFavoritesFromJson handle the cases with none.
                loadFavorites(true);
            }
        });
//----------------button more data----------------------------------------------

        moreDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAlert(new_marib_root_and_MainActivity.this, getString(R.string.abpoutapp), getString(R.string.app_name));

            }
        });


        // Has to exist before loadSongsFromAssets runs below, since that method ends with
        // trackAdapter.refresh(). It is built on the shared MusicPlayer.songs list.
        trackAdapter = new SongAdapter(MusicPlayer.songs, getBaseContext(), this);
        artistText = findViewById(R.id.txt_arstist_name);




        trackText = findViewById(R.id.txt_track_name);
        tracksList = findViewById(R.id.tracks);
        tracksList.setNestedScrollingEnabled(false);


        assert tracksList != null;
        ArrayList<Song> songList = new ArrayList<>();
        // Fills MusicPlayer.songs from the asset folder; the method returns that shared list, so
        // songList gets the same songs as they stand now.
        songList.addAll(loadSongsFromAssets());
        new CenterPagerAdapter(songList, getBaseContext(), this);
        tracksList.setLayoutManager(new LinearLayoutManager(this));

        tracksList.setAdapter(trackAdapter);

        // A click on the list view as a whole toggles the entry for MusicPlayer.currentIndex in
        // selectedItems and mirrors it in the view's selected state.
        tracksList.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                boolean isSelected = !selectedItems.get(MusicPlayer.currentIndex, false);

                if (isSelected)
                    selectedItems.put(MusicPlayer.currentIndex, true);
                else
                    selectedItems.delete(MusicPlayer.currentIndex);

                v.setSelected(isSelected);

            }
        });


        // Shares trackAdapter with the vertical list.
        horizontalList.setAdapter(trackAdapter);

        // Marks stored favorites in the full list and keeps every song shown.
        loadFavorites(false);

    }






    // keeps seeking while a seek button is held down
    class ContinuousSeekTask implements Runnable {

        @Override
        public void run() {
            // Each tick adds 50 ms to seekStep, jumps that far from the current position and runs
            // again after 30 ms. Holding forward gives jumps of 50, 100 and 150 ms, so after three
            // ticks playback is 300 ms further on. An exception, such as a null player, ends the
            // loop because no next tick is posted.
            try {
                if (seekingForward) {
                    seekStep += 50;

                    MusicPlayer.mediaPlayer.seekTo(MusicPlayer.mediaPlayer.getCurrentPosition() + seekStep);

                    handler.postDelayed(new ContinuousSeekTask(), 30);
                } else if (seekingBackward) {
                    seekStep += 50;
                    // Backward uses the same growing step, subtracted from the current position.
                    MusicPlayer.mediaPlayer.seekTo(MusicPlayer.mediaPlayer.getCurrentPosition() - seekStep);
                    handler.postDelayed(new ContinuousSeekTask(), 30);
                }

            } catch (Exception ex) {

            }

        }
    }



    /**
     * On Android 6.0 and later two grants are needed: storage permission and the right to write
     * system settings. If either is missing, the request starts and the method returns without
     * saving, so the user picks the option again once access is granted.
     */
    void setSongAs(int songIndex, boolean isRingtone, boolean isNotification, boolean isAlarm) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkWritePermission())
                return;


            // Without write-settings access, the system screen for this app opens and the action
            // ends here.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);

                intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));

                startActivity(intent);
                return;
            }
        }
        // The track is looked up by position in the shared list, and its file name is the asset
        // name to copy.
        saveAudioAsRingtone(MusicPlayer.songs.get(songIndex).getName(), isRingtone, isNotification, isAlarm);
    }

    /**
     * Plain dialog with one OK button that only dismisses it; the about button uses it.
     */
    public void showAlert(final Context context, String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        builder.show();
    }

    /**
     * The banner loads only when MusicPlayer.isAdEnabled accepts its unit id.
     */
    void loadAdRequest(AdView adView) {



        final AdRequest adRequest = new AdRequest.Builder().build();


        if (MusicPlayer.isAdEnabled(adView.getAdUnitId())) {

            adView.loadAd(adRequest);
        }
    }



    /**
     * Default-type sweet alert with no buttons set here; used for the no-favorites message.
     */
    void showSweetAlert(String title, String message) {

        SweetAlertDialog pDialog = new
                SweetAlertDialog(this);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.show();

    }

    /**
     * Copies an asset track to external storage and sets it as the default
     * ringtone, notification or alarm sound.
     */
    void saveAudioAsRingtone(String fileName, boolean isRingtone, boolean isNotification, boolean isAlarm) {


        // If the folder cannot be made, opening the output stream below throws and the method
        // returns from the catch.
        File k = new File(Environment.getExternalStorageDirectory(), "/myRingtonFolder/Audio/");
        if (!k.exists()) {
            k.mkdirs();
        }
        String DirectoryPath          = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        // The copy keeps the asset's file name, so setting the same track twice writes over the
        // same file.
        File file                     = new File(DirectoryPath + "/", fileName);
        ContentResolver mCr           = getContentResolver();
        Uri uri;
        byte[] buffer;
        try (InputStream myInput       = getBaseContext().getAssets().open("list_files_media/" + fileName);
             OutputStream myOutput     = new FileOutputStream(file)) {
            // Copies in 1 KB chunks; read returns -1 only at the end of the stream, which ends the
            // loop.
            buffer                     = new byte[1024];
            int numRead;
            while ((numRead = myInput.read(buffer)) >= 0) {
                myOutput.write(buffer, 0, numRead);
            }

        } catch (IOException ex) {
            // A missing or partial copy is neither registered nor set as a default sound.
            Log.e("t==", ex.toString());
            return;
        }

        // Describes the copy to MediaStore: path, title, type, size and artist; the three IS_
        // flags mark which kinds of sound it may serve, and IS_MUSIC is false.
        ContentValues values       = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
        values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

        // newUri is the new MediaStore row for the copy; the default sound set below points at it.
        Uri newUri     = mCr.insert(uri, values);
        // Ringtone is the target when neither of the other two flags is set.
        String settingName = Settings.System.RINGTONE;
        int soundType      = RingtoneManager.TYPE_RINGTONE;
        // The checks run in this order, so alarm wins when more than one flag is set. With
        // isNotification and isAlarm both true the result is TYPE_ALARM and ALARM_ALERT. With all
        // three false it stays TYPE_RINGTONE and RINGTONE.
        if (isNotification) {
            soundType      = RingtoneManager.TYPE_NOTIFICATION;
            settingName    = Settings.System.NOTIFICATION_SOUND;
        }

        if (isAlarm) {
            soundType      = RingtoneManager.TYPE_ALARM;
            settingName    = Settings.System.ALARM_ALERT;
        }

        try {

            // The default sound of that type is set, and the matching Settings.System key is
            // written as well. If the MediaStore insert returned null, toString throws here; the
            // Throwable is logged and no success dialog is shown.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    soundType,
                    newUri);

            Settings.System.putString(mCr,
                    settingName,
                    newUri.toString());
            showSuccessDialog("ok", getString(R.string.successful));
        } catch (Throwable t) {
            Log.e("t==", t.toString());
        }

    }

    /**
     * Each row's "song_name" holds the song's id, its position in the full asset list (see
     * onItemLongPressed). It is not a name, so rows match the right songs only while the asset
     * list keeps the same order.
     */
    public void loadFavoritesFromJson(JSONArray jsonArray, boolean clearList) {

        ArrayList<Song> myList = new ArrayList<>();


        try {

            // Each row's song_name is used as an index into MusicPlayer.songs, and the song there
            // is marked as favorite and collected. An index outside the list stops the loop and
            // keeps the songs collected so far; bad JSON does the same after printing its trace.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                MusicPlayer.songs.get(obj.getInt("song_name")).setFavorite(true);
                myList.add(MusicPlayer.songs.get(obj.getInt("song_name")));

            }

        } catch (IndexOutOfBoundsException ex) {

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With clearList true and at least one favorite, the shared list becomes just the
        // favorites. With clearList false the list stays whole and only the new marks are redrawn.
        // With clearList true and no favorites the list stays untouched and the alert below shows.
        if (myList.size() > 0 && clearList) {
            MusicPlayer.songs.clear();
            MusicPlayer.songs.addAll(myList);

            trackAdapter.refresh();
        }
        else if (!clearList) {
            trackAdapter.refresh();

        }

        //--------------------no favorites found----------------------------------
        if (myList.size() == 0 && clearList)
            showSweetAlert(getString(R.string.favorit), getString(R.string.no_favorite));
    }


    /**
     * Reads every favorite row from the local database as JSON text and hands it to
     * loadFavoritesFromJson; cleardata chooses between showing only favorites and marking them in
     * the full list.
     */
    void loadFavorites(boolean cleardata) {

        startLoadingAnimation();

        dbHelper = new FavoriteDatabase(getBaseContext());
        // The query result is taken as the text of a JSON array of row objects.
        String jsaon = dbHelper.query("select * from " + dbHelper.tableName, "jsnnsn");

        // Text of three characters or fewer after trimming, such as an empty array [], counts as
        // no favorites, and only with cleardata does that case show the alert.
        if (jsaon.trim().length() > 3) {
            Log.e("jsn=", jsaon);
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsaon);
            } catch (JSONException e) {



                stopLoadingAnimation();

                e.printStackTrace();
            }
            // An array with no rows calls nothing, so neither the list nor the adapter changes.
            if (jsonArray.length() > 0) {
                loadFavoritesFromJson(jsonArray, cleardata);
            }

        } else {

            stopLoadingAnimation();

            if (cleardata)
                showSweetAlert(getString(R.string.favorit), getString(R.string.no_favorite));

        }

        stopLoadingAnimation();
    }

    /**
     * Watches the Firebase node at MusicPlayer.databasePath/childKey. When a snapshot exists and
     * its activeColumn child is not Boolean TRUE, MusicPlayer.favoritesEnabled is turned off;
     * nothing here turns it back on.
     */
    void listenFavorites() {


        databaseRef = FirebaseDatabase.getInstance().getReference();


        favoritesListener = new ValueEventListener() {

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing node changes nothing and keeps the listener in place.
                if (dataSnapshot.exists()) {

                    if (!dataSnapshot.child(activeColumn).getValue().equals(Boolean.TRUE))
                        MusicPlayer.favoritesEnabled = false;


                    // After the first handled snapshot favoritesListener is null, so this removal
                    // step runs once; the flag check above still runs on any later callback.
                    if (favoritesListener == null)
                        return;

                    databaseRef.child(MusicPlayer.databasePath).
                            child(childKey).child(activeColumn).removeEventListener(favoritesListener);
                    favoritesListener = null;

                }


            }
        };
        // Listens on the childKey node itself, so onDataChange receives the whole node and reads
        // activeColumn from it.
        databaseRef.child(MusicPlayer.databasePath).
                child(childKey).addValueEventListener(favoritesListener);

    }

    /**
     * Success-style sweet alert, shown after a favorite is added or removed and after a sound is
     * set.
     */
    void showSuccessDialog(String title, String message) {

        SweetAlertDialog pDialog = new
                SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText(title);
        pDialog.setContentText(message);
        pDialog.show();

    }

    void startLoadingAnimation() {

        AlphaAnimation fadeIn                   = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);

    }


    void stopLoadingAnimation() {

        AlphaAnimation fadeOut                  = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(1000);

    }

    /**
     * Deletes the stored row whose id is the song's id, which is its position in the asset list,
     * then confirms; the shown list is not reloaded here.
     */
    @Override
    public void onFavoriteRemoved(int position) {


        dbHelper = new FavoriteDatabase(this);


        dbHelper.execute("delete from " + dbHelper.tableName + " where id=" + MusicPlayer.songs.get(position).getId());

        showSuccessDialog(getString(R.string.favorit), getString(R.string.ok_remove_from_fafvorite));

    }

    /**
     * Returns true at once when storage permission is already granted, or below Android 6.0, where
     * it is granted at install. Otherwise it shows an explanation dialog and returns false without
     * waiting; the answer arrives later in onRequestPermissionsResult.
     */
    public boolean checkWritePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.e("", "Permission is granted");
                return true;
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.allow_app))
                        .setMessage(getString(R.string.request_save_file_to_use_asringtone))
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Asks only for WRITE_EXTERNAL_STORAGE, with request code 1.
                                ActivityCompat.requestPermissions(new_marib_root_and_MainActivity.this, new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE

                                        },
                                        1);


                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        })
                        .create().show();


                Log.e("", "Permission is revoked");

            }

        } else { //permission is automatically granted on sdk<23 upon installation
            Log.e("", "Permission is granted");
            return true;
        }
        return false;
    }


    /**
     * Stores the position for onRequestPermissionsResult before opening the set-as dialog.
     */
    @Override
    public void onSetAsRequested(int position) {

        selectedIndex = position;
        showSetDialog(position);


    }

    /**
     * Builds a new bottom dialog on each call. Three buttons each pass one flag to setSongAs: call
     * for ringtone, notify for notification, clock for alarm; the fourth only closes the dialog,
     * which stays open after a sound is set.
     */
    private void showSetDialog(int position) {

        bottomDialog = new BottomDialog(this, 0, 0,
                R.layout.bootom_dialogmedia_abd_rahim_, R.style.Theme_dialog,
                Gravity.RIGHT, R.style.pop_anim_style);

        callButton = bottomDialog.findViewById(R.id.btn_set_call);
        notifyButton = bottomDialog.findViewById(R.id.btn_set_notify);
        clockButton = bottomDialog.findViewById(R.id.btn_set_clock);
        allSetButton = bottomDialog.findViewById(R.id.btn_set_all);
        callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                setSongAs(position, true, false, false);

            }
        });
        notifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSongAs(position, false, true, false);

            }
        });
        clockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSongAs(position, false, false, true);

            }
        });
        allSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomDialog.dismiss();

            }
        });
        bottomDialog.show();


    }

    /**
     * Rebuilds MusicPlayer.songs from the files in list_files_media, in the order AssetManager
     * lists them; each song's id is its position in that order, starting at 0.
     */
    public ArrayList<Song> loadSongsFromAssets() {


        startLoadingAnimation();


        // The shared list is emptied first, so songs from an earlier load or a favorites-only view
        // are dropped.
        MusicPlayer.songs.clear();

        try {

            int i=0;
            String[] listMusic=getAssets().list("list_files_media");
            // An empty folder leaves the list empty; an IOException on any file stops the loop and
            // keeps the songs added before it.
            if (listMusic.length>0)
                for (String fileNames : listMusic) {

                    AssetFileDescriptor afd     = getAssets().openFd("list_files_media/"+fileNames);
                    long startOffset        = afd.getStartOffset();
                    long declaredLength     = afd.getLength();

                    MediaMetadataRetriever retriever   = new MediaMetadataRetriever();
                    retriever.setDataSource(afd.getFileDescriptor(), startOffset,declaredLength);
                    String time                        = retriever.
                            extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration metadata is a string holding milliseconds.
                    int timeInmillisec                 = Integer.parseInt( time );
                    Log.e("media_dur=",timeInmillisec+"");

                    retriever.release();
                    afd.close();

                    // Duration is kept in whole seconds, so 215000 ms becomes 215. Each song
                    // starts with the unlike icon and the shared artist name string.
                    MusicPlayer.songs.add(new Song(i,R.drawable.unlike,fileNames,getString(R.string.artist_name),timeInmillisec/1000));


                    i++;
                    Log.e("file_name", fileNames);

                }



        } catch (IOException error) {

        }

        // Redraws after the list changes; trackAdapter has to exist before this method is first
        // called.
        trackAdapter.refresh();


        stopLoadingAnimation();

        return MusicPlayer.songs;

    }

    /**
     * Stops playback, clears the mark on every song and shows the paused equalizer; the phone
     * listener also calls it when a call rings or is answered.
     */
    @Override
    public void onItemChanged(int position) {

        equalizerGif.setImageResource(R.drawable.eq_pause);

        // With false, setSelectedFlag clears the mark on every song, not only this one.
        setSelectedFlag(position, false);
        MusicPlayer.stopPlayback();

    }

    /**
     * Plays the toggled song and shows its duration; isChecked only decides whether an
     * interstitial may follow, not whether the song plays. The artist label is cleared.
     */
    @Override
    public void onItemToggled(int position, boolean isChecked) {

        shouldShowAd = isChecked;
        artistText.setText("");
        // Durations are stored in seconds, so 215 shows as 03:35.
        durationText.setText(DateUtils.formatElapsedTime(MusicPlayer.songs.get(position).getDuration()));
        equalizerGif.setImageResource(R.drawable.eq_on);
        playSong(position);

    }

    /**
     * Starts the song at songIndex from its beginning, replacing whatever the shared player held.
     * It does not change MusicPlayer.currentIndex, so callers that want the completion listener to
     * continue from this song set the index first, as next and previous do.
     */
    public void playSong(int songIndex){

        // Digits are removed first, then the last extension: for "03 Intro.mp3" the digit removal
        // gives " Intro.mp" and the extension cut leaves " Intro", leading space included.
        currentTitle = MusicPlayer.songs.get(songIndex).
                getName()
                .replaceAll("[0-9]", "")
                .replaceFirst("[.][^.]+$", "");

        // The title is set through a short thread that posts back to the UI thread; showNowPlaying
        // also requests the top banner.
        startTitleUpdates();
        panelAnchor.setVisibility(View.VISIBLE);


            // Shows an already loaded interstitial only if shouldShowAd is true.
            startAdUpdates();



        // Marks this song, plus any other song with the same file name, before playback starts.
        setSelectedFlag(songIndex, true);


        //Play song
        MusicPlayer.stopPlayback();

        // MusicPlayer.stopPlayback has just run; if that leaves the field null, a new player is
        // made, otherwise the existing one is reused.
        if (MusicPlayer.mediaPlayer == null){
            MusicPlayer.mediaPlayer = new MediaPlayer();
        }

        // Set again on every call. At the end of a track it moves MusicPlayer.currentIndex
        // forward, wrapping to 0 after the last song, and plays that song.
        MusicPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                try {
                    // With 5 songs, index 2 moves to 3 and index 4 wraps to 0.
                    if (MusicPlayer.currentIndex < MusicPlayer.songs.size() - 1) {
                        MusicPlayer.currentIndex += 1;
                    } else {
                        MusicPlayer.currentIndex = 0;
                    }

                    MusicPlayer.currentSong = MusicPlayer.songs.get(MusicPlayer.currentIndex);
                    playSong(MusicPlayer.currentIndex);

                } catch (IndexOutOfBoundsException ex) {
                    // An index error resets to the first song and plays it.
                    MusicPlayer.currentIndex = 0;
                    MusicPlayer.currentSong = MusicPlayer.songs.get(MusicPlayer.currentIndex);
                    playSong(0);
                } catch (Exception ex1) {

                }
            }
        });

        try {
            // The asset is found by the song's file name; the start offset and length pick that
            // file out of the packaged app file.
            AssetFileDescriptor descriptor = getAssets().openFd("list_files_media/"+
                     MusicPlayer.songs.get(songIndex).getName());
            long start                     = descriptor.getStartOffset();
            long end                       = descriptor.getLength();

            try {


                if(MusicPlayer.mediaPlayer==null)
                    MusicPlayer.mediaPlayer = new MediaPlayer();


                // Android 5.0 and later get media audio attributes; older versions set the music
                // stream instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build();
                    MusicPlayer.mediaPlayer.setAudioAttributes(audioAttributes);
                } else {
                    MusicPlayer.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                MusicPlayer.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, end);
                // prepare runs synchronously on the calling thread, so start can follow at once.
                // An exception from any of these steps is printed, and the song does not play.
                MusicPlayer.mediaPlayer.prepare();


                MusicPlayer.mediaPlayer.start();

                MusicPlayer.mediaPlayer.getAudioSessionId();

            } catch (Exception e) {

                e.printStackTrace();
            }
            // The descriptor is closed after setDataSource has used it, whether or not playback
            // started.
            descriptor.close();



        }
        catch (IOException ae){
            ae.printStackTrace();
        }

        // A new progress thread starts even when loading failed; it returns at once if the player
        // is not playing.
        new Thread(this).start();


    }

    /**
     * Adds the song to favorites. Any row with the same id is deleted first, so repeated long
     * presses leave one row per song.
     */
    @Override
    public void onItemLongPressed(int position) {


        Log.e("song_name=", MusicPlayer.songs.get(position).getName() + " id=:" + MusicPlayer.songs.get(position).getId());


        dbHelper = new FavoriteDatabase(this);

        dbHelper.execute("delete from " + dbHelper.tableName + " where id=" + MusicPlayer.songs.get(position).getId());
        ContentValues values = new ContentValues();
        // Both song_name and id hold the song's id, its list position; loadFavoritesFromJson reads
        // song_name as the index.
        values.put("song_name", MusicPlayer.songs.get(position).getId());
        values.put("id", MusicPlayer.songs.get(position).getId());


        dbHelper.insert(values, dbHelper.tableName);
        showSuccessDialog(getString(R.string.favorit), getString(R.string.succss_add_to_fafvorit));

    }


    private void setSelectedFlag(int position, boolean isSelected) {


        try {
            // Every song whose name equals the target's (ignoring case) gets the flag and all
            // others are cleared. So setSelectedFlag(0, false) clears the selection of the whole
            // list.
            for (int i = 0; i < MusicPlayer.songs.size(); i++) {
                if (MusicPlayer.songs.get(i).getName().equalsIgnoreCase(MusicPlayer.songs.get(position).getName())) {
                    if (isSelected) {

                        MusicPlayer.songs.get(i).setSelected(true);
                    } else
                        MusicPlayer.songs.get(i).setSelected(false);

                } else MusicPlayer.songs.get(i).setSelected(false);

            }
            // Any exception, such as a position outside the list, is swallowed before refresh, and
            // the adapter is not redrawn.
            trackAdapter.refresh();
        }catch(Exception ex){
        }

    }

    /**
     * Runs showNowPlayingRunnable on a new thread, which hands the work back to the UI thread.
     */
    public void startTitleUpdates() {
        try {
            new Thread(showNowPlayingRunnable).start();
        } catch (Exception ex) {
        }


    }

    Runnable showNowPlayingRunnable = new Runnable() {
        public void run() {
            // Views may be changed only on the main thread, so off it the work is posted with
            // runOnUiThread.
            if (Looper.myLooper() != Looper.getMainLooper())
                new_marib_root_and_MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showNowPlaying();
                    }
                });
            else
                showNowPlaying();

        }
    };


    /**
     * Shows the title, switches the button to the pause image and requests the top banner, so a
     * banner request goes out for each song that starts.
     */
    private void showNowPlaying() {

        trackText.setText(currentTitle);

        playPauseButton.setImageResource(R.drawable.new_marib_big_paus);
        showAd(topAdView);
    }

    /**
     * Same thread hand-off as startTitleUpdates, for the interstitial.
     */
    public void startAdUpdates() {

        try {
            new Thread(showAdRunnable).start();
        } catch (Exception ex) {

        }


    }

    private void showAd(final AdView adView) {
        new_marib_root_and_MainActivity.this.loadAdRequest(adView);

    }

    /**
     * Does nothing unless an interstitial is already loaded. After 100 ms on a handler of the
     * calling thread it shows the ad if shouldShowAd is still true and clears the flag, so one
     * request shows at most one ad.
     */
    private void showInterstitial() {




        if (interstitialAd.isLoaded()) {

            Handler han = new Handler();

            han.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shouldShowAd) {
                        interstitialAd.show();

                        shouldShowAd = false;
                    }
                }

            }, 100);
        }


    }

    /**
     * Hand-off used by startAdUpdates; it reaches showInterstitial on the UI thread.
     */
    Runnable showAdRunnable = new Runnable() {
        public void run() {
            if (Looper.myLooper() != Looper.getMainLooper())
                new_marib_root_and_MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        showInterstitial();
                    }
                });
            else
                showInterstitial();



        }
    };






    /**
     * Sets up the rate prompt and may show it on this launch; each of its buttons only shows a
     * short toast.
     */
    void setupRatingDialog() {

        RateThisApp.init(new RateThisApp.Config(2, 2));
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);

        // Setting listener
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onCancelClicked() {
                // event Cancel
                Toast.makeText(new_marib_root_and_MainActivity.this, "Cancel event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onYesClicked() {
                //event Yes
                Toast.makeText(new_marib_root_and_MainActivity.this, "Yes event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoClicked() {
                // event No
                Toast.makeText(new_marib_root_and_MainActivity.this, "No event", Toast.LENGTH_SHORT).show();
            }


        });


    }



/**
 * On Android 5.0 and later it lets the layout reach into the screen area, makes the status and
 * navigation bars transparent and uses the gradient drawable as window background; older versions
 * are left as they are.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyTransparentWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window w = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.abd_gradient_2);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            w.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            w.setBackgroundDrawable(background);


        }
    }

/**
 * Stops the shared player, then finishes this activity and the activities below it in the task
 * that share its affinity.
 */
@Override
    public void onBackPressed() {
        super.onBackPressed();
        MusicPlayer.stopPlayback();
        finishAffinity();
    finish();
}


    /**
     * Only the first result is read, and the request code is not checked. After a grant on Android
     * 6.0 and later, missing write-settings access opens that system screen; otherwise the set-as
     * dialog opens again for selectedIndex.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "Permission: " + permissions[0] + "was " + grantResults[0]);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);

                    intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));

                    startActivity(intent);


                } else showSetDialog(selectedIndex);
            }

        }


    }


    /**
     * Unregisters the phone listener with LISTEN_NONE so call changes no longer reach this
     * activity; a null pointer or illegal state from this step is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        }  catch (NullPointerException ne) {

        } catch (IllegalStateException ie) {
        }
    }


    // updates the seek bar and time labels while the track plays
    @Override
    public void run() {
        // Reads the duration once, sets the seek bar max and the duration label in seconds on the
        // UI thread, then polls the player once a second and posts each position to the seek bar
        // and time label.
        try {

            int position;
            int duration;

            // A missing player or one that is not playing ends the thread at once, which is what
            // happens after a failed load.
            if (MusicPlayer.mediaPlayer == null || !MusicPlayer.mediaPlayer.isPlaying())
                return;


            position = MusicPlayer.mediaPlayer.getCurrentPosition();
            duration = MusicPlayer.mediaPlayer.getDuration();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A duration of 215000 ms gives a max of 215 and the label 03:35; progress is
                    // then in seconds.
                    progressSeekBar.setMax(duration / 1000);

                    durationText.setText(DateUtils.formatElapsedTime(duration / 1000));
                }
            });

            // The loop ends when the player is null, stops playing, or reaches its duration. Each
            // pause ends the thread, and the next play starts a fresh one.
            while (true) {

                // Checked each round, because other code can stop or replace the shared player
                // while this thread sleeps.
                if (MusicPlayer.mediaPlayer == null)
                    return;
                if (!MusicPlayer.mediaPlayer.isPlaying() || position >= duration)
                    return;

                try {
                    position = MusicPlayer.mediaPlayer.getCurrentPosition();

                    // Copied into a final local for the UI runnable; a position of 61500 ms shows
                    // as progress 61 and the label 01:01.
                    final int positionMs = position;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                progressSeekBar.setProgress(positionMs / 1000);
                                timeText.setText("" + DateUtils.formatElapsedTime(positionMs / 1000));

                                if (positionMs < -10)
                                    playSong(MusicPlayer.currentIndex);


                            } catch (NullPointerException nullPointer) {

                                Log.e("===", nullPointer.toString());

                                MusicPlayer.stopPlayback();
                            } catch (Exception exception) {
                                Log.e("===", exception.toString());

                                MusicPlayer.stopPlayback();

                            }
                        }
                    });
                    // One update a second is enough for the seek bar and the time label.
                    Thread.sleep(1000);
                } catch (NullPointerException | IndexOutOfBoundsException nullPointer) {
                    // These errors stop the shared player, and the checks at the top of the next
                    // round then see it stopped.
                    MusicPlayer.stopPlayback();
                } catch (Exception ex) {
                    // Other errors, including an interrupted sleep, start the first song on the UI
                    // thread.
                    runOnUiThread(() -> playSong(0));
                    Log.e("eeeerrror==", ex.getMessage());
                }


            }
        } catch (NullPointerException ne) {
            // Errors before the loop also restart playback: a null pointer or any other error
            // plays the first song, and an IllegalStateException plays the current one again.
            runOnUiThread(() -> playSong(0));

        } catch (IllegalStateException ie) {
            runOnUiThread(() -> playSong(MusicPlayer.currentIndex));
            Log.e("illegal_errror==", ie.toString());

        } catch (Exception e) {
            runOnUiThread(() -> playSong(0));
            Log.e("eeeerrrorlast==", e.toString());

        }
     }
}
