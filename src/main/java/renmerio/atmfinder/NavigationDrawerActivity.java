/*
 * Base activity that finds the toolbar each time a layout is set and attaches a navigation drawer
 * to it once creation is done. setContentView looks up the toolbar right after inflating.
 * onPostCreate runs after the subclass's onCreate has set its layout, and builds the drawer
 * toggle, keeps the navigation menu and prepares the back behaviour. Subclasses must therefore set
 * a layout that holds the toolbar, drawer_layout and nav_view ids before onPostCreate runs.
 */
package renmerio.atmfinder;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

public class NavigationDrawerActivity extends AppCompatActivity {

    private Toolbar toolbar;

    private DrawerLayout drawerLayout;

    private NavigationView navigationView;

    private Menu navigationMenu;

    protected Context context;

    private static final String mainActivityName = MainActivity.class.getName();

    ActionBarDrawerToggle drawerToggle;



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Kept so subclasses can use this activity wherever a Context is needed.
        context = this;
    }

    @Override
    public void setContentView(int layout) {

        super.setContentView(layout);
        // Looking up the toolbar here, right after inflating, ensures it is set before initDrawer
        // passes it to the toggle.
        initToolbar();
    }

    private void initToolbar(){

        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    private void initDrawer(){

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Passing the toolbar makes the toggle draw its drawer icon there and open or close the
        // drawer when the icon is tapped; the two strings describe those actions for
        // accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the icon match whether the drawer is currently open or closed.
        drawerToggle.syncState();

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setDisplayShowTitleEnabled(false);

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationMenu = navigationView.getMenu();
        drawerToggle.syncState();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initDrawer();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The toggle has to be told about configuration changes to keep its icon right;
        // drawerToggle is set only in onPostCreate.
        drawerToggle.onConfigurationChanged(config);
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open start-side drawer; only when the drawer is already closed does
        // it do the normal back action.
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);

        else super.onBackPressed();
    }
}
