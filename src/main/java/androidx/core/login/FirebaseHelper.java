package androidx.core.login;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

import unnamed.ReplaceConfig;

/**
 * The signed-in Firebase user and where their data lives: the user's file in Firebase Storage
 * ("user_data/<uid>/user_data.json") and its local copies (the last downloaded remote file and the
 * file being uploaded) in the app's files folder.
 */
public final class FirebaseHelper {

  private static final String USER_DATA_FILE = "user_data.json";

  private FirebaseHelper() {
  }

  public static FirebaseAuth getFirebaseAuth() {
    return FirebaseAuth.getInstance();
  }

  public static FirebaseUser getCurrentUser() {
    return getFirebaseAuth().getCurrentUser();
  }

  public static boolean isLoggedIn() {
    return getCurrentUser() != null;
  }

  /** The signed-in user's uid, or "" when no one is signed in. */
  public static String getUserId() {
    FirebaseUser user = getCurrentUser();
    String uid = user != null ? user.getUid() : null;
    return uid != null ? uid : "";
  }

  public static String getUserName(String defaultName) {
    FirebaseUser user = getCurrentUser();
    String name = user != null ? user.getDisplayName() : null;
    return name == null || name.length() == 0 ? defaultName : name;
  }

  public static String getUserName() {
    return getUserName("");
  }

  public static String getUserEmail(String defaultEmail) {
    FirebaseUser user = getCurrentUser();
    String email = user != null ? user.getEmail() : null;
    return email == null || email.length() == 0 ? defaultEmail : email;
  }

  public static String getUserEmail() {
    return getUserEmail("");
  }

  /** The signed-in user's photo address from their account, or "" when there is none. */
  public static String getAccountPhotoUrl() {
    FirebaseUser user = getCurrentUser();
    Uri photo = user != null ? user.getPhotoUrl() : null;
    return photo != null ? photo.toString() : "";
  }

  /** Which provider the user signed in through, as stored at sign-in (Google until then). */
  public static LoginType getLoginType() {
    try {
      return LoginType.valueOf(SyncStore.instance.getLoginType());
    } catch (IllegalArgumentException e) {
      return LoginType.GOOGLE;
    }
  }

  /** The user's photo address as stored at sign-in, else the account's, else "". */
  public static String getPhotoUrl() {
    String stored = SyncStore.instance.getUserPhotoUrl();
    return stored != null && stored.length() > 0 ? stored : getAccountPhotoUrl();
  }

  /** Sync state of the signed-in user. */
  public static androidx.core.userdata.sync.SyncStatus getSyncStatus() {
    return SyncStore.instance.getSyncStatus();
  }

  /** Keeps what the account screens show after a sign-in: the provider and the user's photo. */
  static void onSignedIn(FirebaseUser user, LoginType type) {
    SyncStore.instance.setLoginType(type.name());
    Uri photo = user.getPhotoUrl();
    SyncStore.instance.setUserPhotoUrl(photo != null ? photo.toString() : "");
  }

  public static StorageReference getFirebaseStorage() {
    return FirebaseStorage.getInstance().getReference();
  }

  /** Path of the signed-in user's data file in Firebase Storage. */
  public static String getUserDataFilePath() {
    return "user_data/" + getUserId() + "/" + USER_DATA_FILE;
  }

  private static File userDir(String userId) {
    Context context = ReplaceConfig.getContext();
    File dir = new File(context.getFilesDir(), "user_data/" + userId);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /** Local copy of the user's data file as last downloaded from or uploaded to Storage. */
  public static File getRemoteDataCacheFile(String userId) {
    return new File(userDir(userId), "remote_" + USER_DATA_FILE);
  }

  /** Local file that holds the merged data while it is uploaded. */
  public static File getUploadFile(String userId) {
    return new File(userDir(userId), "upload_" + USER_DATA_FILE);
  }
}
