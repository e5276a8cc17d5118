package uikit.session.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import uikit.session.fragment.MessageFragment;

/**
 * The base of a chat screen: it shows the subclass's layout and toolbar and puts the subclass's
 * {@link MessageFragment} into the fragment's container. {@link #sessionId} is the account of the
 * other side, from the intent's "account" extra.
 */
public abstract class BaseMessageActivity extends AppCompatActivity {

    /** The other side's account. */
    protected String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        MessageFragment messageFragment = fragment();
        getSupportFragmentManager().beginTransaction()
                .replace(messageFragment.getContainerId(), messageFragment)
                .commitAllowingStateLoss();
    }

    /** The fragment showing the chat, with its container id set. */
    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    /** Sets up the screen's toolbar. */
    protected abstract void initToolBar();

    /** Shows the text under the title in the toolbar. */
    public void setSubTitle(String subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    /** The toolbar's back arrow: leaves the chat like the back key. */
    protected void onNavigateUpClicked() {
        onBackPressed();
    }
}
