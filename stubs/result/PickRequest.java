// Stand-in: androidx.activity.result.PickVisualMediaRequest as the add-event screen fills it (media type,
// default tab); a plain holder handed to the gallery launcher's contract.
package result;

public class PickRequest {
    public Object mediaType;
    public Object defaultTab;
}
