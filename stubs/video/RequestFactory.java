// Stand-in for the maker's UI library's video player factory type that video.DefaultAdRequestFactory implements.
package video;

public interface RequestFactory {
}
