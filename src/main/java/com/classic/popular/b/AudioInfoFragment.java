/*
 * Shows one ringtone item with cards that set it as the ringtone, notification sound, alarm sound
 * or a contact's ringtone, save it, or share it, plus an ad banner and a link to the developer's
 * store page. Each click goes through handleItem, which chains permission requests through
 * PermissionHelper and then hands the item and a type code to MediaSaver. The contact path first
 * opens a contact picker and finishes in the activity-result override. MediaSaver reports back
 * through onResult, which turns the code into a centred toast. handleItem and the result overrides
 * rely on permissions and saver, which are built in h(Bundle).
 */
package com.classic.popular.b;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.classic.popular.audio.RingtoneItem;
import com.classic.popular.listener.PermissionHelper;
import com.classic.popular.home.AdManager;

public class AudioInfoFragment extends Fragment implements MediaSaver.ResultListener {

    /**
     * Set only when the attaching context implements InteractionListener, and cleared in x(). The
     * interface declares no methods, so the reference is held but never called.
     */
    private InteractionListener listener;

    private Toolbar toolbar;
    /**
     * Stays null until setAudioItem is called; while null, every card ends in the error toast
     * through onResult(4444).
     */
    RingtoneItem audioItem;

    CardView ringCard;
    CardView notificationCard;
    CardView contactsCard;
    CardView alarmCard;
    CardView saveCard;
    CardView developerCard;

    ImageView shareButton;

    /**
     * Created on the first view creation and reused when the view is rebuilt, so the same manager
     * loads each new banner.
     */
    AdManager adBanner;
    PermissionHelper permissions;
    MediaSaver saver;

    public static AudioInfoFragment newInstance() {
        return new AudioInfoFragment();
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    /**
     * Inflates the layout and loads the banner into its container. Installs the toolbar as the
     * action bar, with navigation clicks calling onBackPressed on f(). Binds each card to
     * handleItem with its type code.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.classic.popular.R.layout.fragment_adioinfo, container, false);

        RelativeLayout adView = view.findViewById(com.classic.popular.R.id.audio_adbanner);

        if (adBanner == null) {
            adBanner = new AdManager(d());
        }

        adBanner.loadBanner(d(), adView);

        toolbar = view.findViewById(com.classic.popular.R.id.audio_toolbar);
        ((AppCompatActivity) f()).setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) f()).g();

        if (toolbar != null) {
            actionBar.a(true);
            actionBar.b(false);
        }

        b(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                f().onBackPressed();
            }
        });

        ringCard = view.findViewById(com.classic.popular.R.id.audio_rt);
        notificationCard = view.findViewById(com.classic.popular.R.id.audio_nt);
        contactsCard = view.findViewById(com.classic.popular.R.id.audio_ct);
        alarmCard = view.findViewById(com.classic.popular.R.id.audio_at);
        developerCard = view.findViewById(com.classic.popular.R.id.audio_dp);
        saveCard = view.findViewById(com.classic.popular.R.id.audio_save);

        shareButton = view.findViewById(com.classic.popular.R.id.audio_share);

        // The codes passed to handleItem are the type codes listed above it. The ringtone,
        // notification and alarm codes are RingtoneManager's and reach it unchanged.
        ringCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItem(RingtoneManager.TYPE_RINGTONE, audioItem);
            }
        });


        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItem(RingtoneManager.TYPE_NOTIFICATION, audioItem);
            }
        });

        contactsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 22 is not a RingtoneManager type; handleItem sends it down the contact-picker
                // path.
                handleItem(22, audioItem);
            }
        });

        alarmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItem(RingtoneManager.TYPE_ALARM, audioItem);
            }
        });

        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save and share need only the storage grant, and MediaSaver handles them without
                // touching any default sound.
                handleItem(1111, audioItem);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItem(3333, audioItem);
            }
        });

        developerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false selects the developer page, so the null package name is never read.
                openPlayStore(false, null);
            }
        });

        return view;
    }

    /**
     * One intent is reused across calls, and its data is overwritten on each one.
     */
    private Intent storeIntent;
    /**
     * Builds a store URL for either the app page of packageName or the developer page of
     * AdManager.developerName. It starts the intent only when some activity can resolve it, so
     * with no handler installed the click does nothing.
     */
    void openPlayStore(boolean openApp, String packageName) {
        if (storeIntent == null)
            storeIntent = new Intent(Intent.ACTION_VIEW);

        if (openApp) {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        } else {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.developerName));
        }

        if (storeIntent.resolveActivity(f().getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }

    /**
     * Fails at once with a RuntimeException when the context does not implement
     * InteractionListener.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        if (context instanceof InteractionListener) {
            listener = (InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // 1 ringtone, 2 notification, 4 alarm, 22 contact, 1111 save, 3333 share
    void handleItem(final int type, final RingtoneItem item) {
        // Every path first requests storage permission, using type as the request code, and
        // branches only once that is granted. 22 then asks for contacts permission and opens a
        // picker. 1111 and 3333 go straight to MediaSaver. The ringtone, notification and alarm
        // codes also need the write-settings grant, so a ringtone click asks for storage, then
        // write settings, then calls saveAudio with code 1.
        if (item != null) {
            permissions.requestPermission(type, PermissionHelper.STORAGE_PERMISSION, new PermissionHelper.PermissionCallback() {
                @Override public void onPermissionsGranted(String[] strings, int requestCode) {
                    if (type == 22) {
                        permissions.requestPermission(type, PermissionHelper.CONTACTS_PERMISSION, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(String[] strings, int requestCode) {
                                Intent ct = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                if (ct.resolveActivity(f().getPackageManager()) != null) {
                                    // The picked contact arrives in the activity-result override
                                    // under pickRequestCode, where the ringtone is applied.
                                    startActivityForResult(ct, pickRequestCode);
                                }
                            }
                        });
                    } else if (type == 1111 || type == 3333) {
                        // Save and share need no contact, so the person URI is null.
                        saver.saveAudio(item, type, null);
                    } else {
                        permissions.requestPermission(type, PermissionHelper.WRITE_SETTINGS_ACTION, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(String[] strings, int requestCode) {
                                // Uses the callback's requestCode as the ringtone kind; the
                                // request it answers was made with type as its code.
                                saver.saveAudio(item, requestCode, null);
                            }
                        });
                    }
                }
            });
        } else {
            // A null item goes straight to the error branch of onResult without asking for any
            // permission.
            onResult(4444);
        }
    }

    /**
     * Creates the permission helper and the media saver, which every click and result handler
     * below uses.
     */
    @Override public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
        permissions = new PermissionHelper(this);
        saver = new MediaSaver(f(), this);
    }

    /**
     * Passes every request code to permissions.resumeRequest first. For the contact pick, it
     * checks that the picked URI yields at least one row before asking MediaSaver to set the
     * contact's ringtone. A missing intent, a failed query or an empty cursor ends with no toast
     * at all.
     */
    @Override public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
        permissions.resumeRequest(requestCode);

        if (requestCode == pickRequestCode) {
            if (data != null) {
                Uri uri = data.getData();

                // Only the display name is projected, and its value is never read; the query
                // serves only to confirm that the contact exists.
                String[] projection = new String[] { ContactsContract.Contacts.DISPLAY_NAME };
                Cursor cursor = null;
                try {
                    cursor = f().getContentResolver().query(uri,  projection, null, null, null);
                } catch (Exception e) { }

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    // The picker's contact URI is the row MediaSaver updates with the custom
                    // ringtone.
                    saver.saveAudio(audioItem, 22, uri);

                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionHelper, which holds the callbacks that
        // handleItem passed in.
        this.permissions.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void x() {
        super.x();
        listener = null;
    }

    /**
     * Returns with no toast when l() is false. Codes 1, 2, 4 and 22 get a short centred toast
     * naming the kind that was applied, and 1111 gets a long toast with the saved path. Any other
     * code, such as 4444, gets a plain error toast.
     */
    @Override public void onResult(int what) {
        if (!l()) return;

        if (what == RingtoneManager.TYPE_RINGTONE) {
            Toast toast = Toast.makeText(d(), a(com.classic.popular.R.string.home_tab_ring) + " OK", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (what == RingtoneManager.TYPE_NOTIFICATION) {
            Toast toast = Toast.makeText(d(), a(com.classic.popular.R.string.audio_rt_notification) + " OK", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (what == 22) {
            Toast toast = Toast.makeText(d(), a(com.classic.popular.R.string.audio_rt_contacts) + " OK", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (what == RingtoneManager.TYPE_ALARM) {
            Toast toast = Toast.makeText(d(), a(com.classic.popular.R.string.audio_rt_alarm) + " OK", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (what == 1111) {
            // Rebuilds the path the way copyAssetToStorage names its copy: the external storage
            // root, then the package name, then the file name.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + d().getPackageName() + "/" + audioItem.getFileName();

            Toast toast = Toast.makeText(d(), a(com.classic.popular.R.string.photo_save_path) + path, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast.makeText(d(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The click handlers read this field when they fire, so setting a new item later still takes
     * effect on the bound cards.
     */
    public void setAudioItem(RingtoneItem item) {
        audioItem = item;
    }

    public interface InteractionListener { }

    /**
     * Request code for the contact picker. Like every other result code, it is also passed to
     * permissions.resumeRequest.
     */
    int pickRequestCode = 8989;

}
