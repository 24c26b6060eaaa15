/*
 * Routes taps on the Me screen's list by position: 0 opens download details, 1 history, 2
 * favorites, 3 feedback, and 4 the unlock flow. Any other position does nothing. Position 4 reads
 * the recommend record and the stored login from the Room database on the calling thread. It then
 * takes one of three paths: the unlock screen flagged isNotNeedLogin when isOpenCheckIn() is 0,
 * the plain unlock screen for a login with a token, or a FirebaseUI sign-in.
 */
package app.ui.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cntvall.mvideo.R;
import com.firebase.ui.auth.AuthUI;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.HomeModel;
import com.obleza.db.entity.LoginEntity;
import com.obleza.main.DownloadDetailActivity;
import com.obleza.main.FavoriteActivity;
import com.obleza.main.FeedbackActivity;
import com.obleza.main.HistoryActivity;
import com.obleza.main.MeActivity;
import com.obleza.main.UnlockMoreActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.db.dao.LoginDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MeItemClickListener implements OnItemClickListener {
    public MeItemClickListener(MeActivity meActivity) {
        activity = meActivity;
    }
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            
                            MeActivity meActivity = activity;
                            int code = MeActivity.defaultCode;
                            Objects.requireNonNull(meActivity);
                            RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
                            HomeModel homeModel = companion.getInstance().getRecommendDao().get();
                            // A null HomeModel takes the login path, the same as any nonzero
                            // isOpenCheckIn value.
                            if (homeModel != null && homeModel.isOpenCheckIn() == 0) {
                                Intent intent = new Intent(meActivity, UnlockMoreActivity.class);
                                // Only this path sets the extra; the logged-in path below starts
                                // the same screen without it.
                                intent.putExtra("isNotNeedLogin", true);
                                meActivity.startActivity(intent);
                            } else {
                                LoginEntity login = ((LoginDaoImpl) companion.getInstance().getVideoDao()).getLogin();
                                // A stored login with a null or empty token counts as logged out
                                // and leads to sign-in, as does having no login row at all.
                                if (login != null && !TextUtils.isEmpty((CharSequence) login.getToken())) {
                                    meActivity.startActivity(new Intent(meActivity, UnlockMoreActivity.class));
                                } else {
                                    // Sign-in through FirebaseUI: Google and Facebook, in the app theme
                                    List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.GoogleBuilder().build(), new AuthUI.IdpConfig.FacebookBuilder().build());
                                    Intent signInIntent = AuthUI.getInstance().createSignInIntentBuilder()
                                            .setAvailableProviders(providers)
                                            .setTheme(R.style.AppTheme)
                                            .build();
                                    // The result comes back to MeActivity under its sign-in request code.
                                    meActivity.startActivityForResult(signInIntent, meActivity.requestCodeSignIn);
                                }
                            }
                        }
                    } else {
                        MeActivity meActivity4 = activity;
                        meActivity4.startActivity(new Intent(meActivity4, FeedbackActivity.class));
                    }
                } else {
                    MeActivity meActivity2 = activity;
                    meActivity2.startActivity(new Intent(meActivity2, FavoriteActivity.class));
                }
            } else {
                MeActivity meActivity3 = activity;
                meActivity3.startActivity(new Intent(meActivity3, HistoryActivity.class));
            }
        } else {
            MeActivity meActivity5 = activity;
            // Positions 0 to 3 each start their screen with a plain Intent carrying no extras.
            meActivity5.startActivity(new Intent(meActivity5, DownloadDetailActivity.class));
        }
    }
    public final MeActivity activity;
}
