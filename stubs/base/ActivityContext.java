// Stand-in: an invented name the code uses for the host AppCompatActivity type; sits between
// androidx.fragment.app.E_2 (FragmentActivity/AppCompatActivity) and h.k_2, adds nothing.
package base;

import androidx.fragment.app.E_2;

public abstract class ActivityContext extends E_2 {
}
