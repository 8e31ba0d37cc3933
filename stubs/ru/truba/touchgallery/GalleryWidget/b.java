// Stand-in for the touch gallery library (not served by any registry): told the position of the page that becomes current.
package ru.truba.touchgallery.GalleryWidget;

public interface b {

    void a(int position);
}
