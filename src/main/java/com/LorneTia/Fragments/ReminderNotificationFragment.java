/*
 * An empty fragment with no layout, state or behaviour of its own.
 */
package com.LorneTia.Fragments;

import androidx.fragment.app.Fragment;

public class ReminderNotificationFragment extends Fragment {}
