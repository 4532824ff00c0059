/*
 * Sets up the main screen: the toolbar becomes the action bar, and a ViewPager builds one screen
 * fragment for each page position and takes each page title from the tabs string array.
 * FragmentPagerAdapter calls getItem only when it has no fragment yet for a position.
 */
package c3.pyramid.bollywoodbubble;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Hosts the screens as tabs. FragmentPagerAdapter keeps each fragment while only its view is
 * recreated, so the screens keep their loaded lists.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This is final because the anonymous adapter reads it. Its length sets the page count, so
        // the array and the switch below must list the same nine screens in the same order.
        final String[] tabs = getResources().getStringArray(R.array.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new NowPlayingMovie();
                    case 1: return new NextWeekUpComing();
                    case 2: return new Upcoming();
                    case 3: return new MostPopular();
                    case 4: return new TopRate();
                    case 5: return new MovieSearch();
                    case 6: return new ActorSearch();
                    case 7: return new TopMaleActor();
                    // Every position from 8 up lands here, so an array with more than nine entries
                    // would show the female ranking again on each extra tab.
                    default: return new TopFemaleActor();
                }
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
    }
}
