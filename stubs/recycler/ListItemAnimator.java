// Stand-in: androidx.recyclerview.widget.DefaultItemAnimator under an invented name; thin subclass.
package recycler;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class ListItemAnimator extends DefaultItemAnimator {
}
