// Stand-in for the UI library's back-key handler type (the name the code gives it; found nowhere):
// backbutton/BackButtonFocusHelper only checks whether one is set.
package backbutton;

public interface BackHandler {
}
