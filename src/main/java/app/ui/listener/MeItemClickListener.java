package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cntvall.mvideo.R;
import com.firebase.ui.auth.KickoffActivity;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.HomeModel;
import com.obleza.db.entity.LoginEntity;
import com.obleza.main.DownloadDetailActivity;
import com.obleza.main.FavoriteActivity;
import com.obleza.main.FeedbackActivity;
import com.obleza.main.HistoryActivity;
import com.obleza.main.MeActivity;
import com.obleza.main.UnlockMoreActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.db.dao.LoginDaoImpl;
import app.util.ResUtils;

/**
 * List positions open screens: 0 downloads, 1 history, 2 favorites, 3 feedback, 4 unlock. Any
 * other position does nothing.
 */
public final class MeItemClickListener implements OnItemClickListener {
    public MeItemClickListener(MeActivity meActivity) {
        activity = meActivity;
    }
    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        w.p.c.h.e(baseQuickAdapter, "<anonymous parameter 0>");
        w.p.c.h.e(view, "<anonymous parameter 1>");
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            
                            MeActivity meActivity = activity;
                            int code = MeActivity.defaultCode;
                            Objects.requireNonNull(meActivity);
                            RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
                            HomeModel homeModel = companion.getInstance().getVersionDao().getHomeModel();
                            // With check-in closed (isOpenCheckIn 0), the unlock screen opens
                            // without login and is flagged isNotNeedLogin. A null home model falls
                            // through to the login check.
                            if (homeModel != null && homeModel.isOpenCheckIn() == 0) {
                                Intent intent = new Intent(meActivity, UnlockMoreActivity.class);
                                intent.putExtra("isNotNeedLogin", true);
                                meActivity.startActivity(intent);
                            } else {
                                LoginEntity login = ((LoginDaoImpl) companion.getInstance().getVideoDao()).getLogin();
                                // A stored login with a non-empty token opens the unlock screen
                                // directly; anything else starts sign-in.
                                if (login != null && !TextUtils.isEmpty((CharSequence) login.getToken())) {
                                    meActivity.startActivity(new Intent(meActivity, UnlockMoreActivity.class));
                                } else {
                                    // Sign-in intent built inline: check the theme and the provider list, then launch KickoffActivity
                                    List providers = w.l.e.a(new n.f.a.a.e.a[]{new n.f.a.a.e.a.e_2().a(), new n.f.a.a.e.a.d().a()});
                                    n.f.a.a.e instance = n.f.a.a.e.a();
                                    ArrayList<n.f.a.a.e.a> arrayList = new ArrayList<>();
                                    Set<String> set = n.f.a.a.e.c_3;
                                    n.g.d.c firebaseApp = instance.a_4;
                                    firebaseApp.a();
                                    Context context = firebaseApp.a;
                                    Object[] objArr = new Object[0];
                                    try {
                                        // The theme id must resolve to a style resource. A missing
                                        // id or a non-style id throws IllegalArgumentException
                                        // before anything is launched.
                                        if (!"style".equals(context.getResources().getResourceTypeName(R.style.AppTheme))) {
                                            throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition", objArr));
                                        }
                                    } catch (Resources.NotFoundException unused) {
                                        throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition", objArr));
                                    }
                                    n.f.a.a.g.j(providers, "idpConfigs cannot be null");
                                    // A list holding only the "anonymous" provider is rejected.
                                    if (providers.size() == 1) {
                                        if (((n.f.a.a.e.a) providers.get(0)).a_4.equals("anonymous")) {
                                            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
                                        }
                                    }
                                    // Providers are copied in order; a provider that appears twice
                                    // throws.
                                    arrayList.clear();
                                    Iterator it = providers.iterator();
                                    while (it.hasNext()) {
                                        n.f.a.a.e.a idpConfig = (n.f.a.a.e.a) it.next();
                                        if (!arrayList.contains(idpConfig)) {
                                            arrayList.add(idpConfig);
                                        } else {
                                            throw new IllegalArgumentException(ResUtils.concat(ResUtils.builder("Each provider can only be set once. "), idpConfig.a_4, " was set twice."));
                                        }
                                    }
                                    // An empty list gets one default provider.
                                    if (arrayList.isEmpty()) {
                                        arrayList.add(new n.f.a.a.e.a.c().a());
                                    }
                                    n.g.d.c firebaseApp2 = instance.a_4;
                                    firebaseApp2.a();
                                    Context context2 = firebaseApp2.a;
                                    n.g.d.c firebaseApp3 = instance.a_4;
                                    firebaseApp3.a();
                                    String appName = firebaseApp3.b;
                                    n.f.a.a.i.a.b flowParameters = new n.f.a.a.i.a.b(appName, arrayList, R.style.AppTheme, -1, null, null, false, true, false, false, null, null);
                                    // The result comes back to MeActivity under signInRequestCode.
                                    meActivity.startActivityForResult(n.f.a.a.j.c.Q(context2, KickoffActivity.class, flowParameters), meActivity.signInRequestCode);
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
            meActivity5.startActivity(new Intent(meActivity5, DownloadDetailActivity.class));
        }
    }
    public final MeActivity activity;
}
