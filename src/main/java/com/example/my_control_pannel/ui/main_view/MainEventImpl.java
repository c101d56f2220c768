/*
 * Declares two lifecycle hooks, start and destroy, that main-screen views such as chart_opt_view
 * implement.
 */
package com.example.my_control_pannel.ui.main_view;

public interface MainEventImpl {
    void onMainStart();

    void onMainDestroy();
}
