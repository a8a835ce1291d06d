package unnamed;

import java.io.InputStream;
import java.util.Iterator;
import java.util.TreeSet;

final class MemoryImageStream extends InputStream {
        /**
         * Sort all the pages when creating the stream.
         */
        private TreeSet sortedPages;
        /**
         * The iterator used to walk through the source pages.
         */
        private Iterator pageIterator;
        /**
         * The remaining number of bytes (total image
         * size - # of bytes already read).
         */
        private int remaining = 0;
        /**
         * The page that is currently read.
         */
        private MemoryPage currentPage = null;
        
        public MemoryImageStream(MemoryImage image) {
            PageAddressComparator comp = new PageAddressComparator(this, image);
            sortedPages = new TreeSet(comp);
            sortedPages.addAll( image.getPages() );
            pageIterator = sortedPages.iterator();

            /* Initial setup */
            if ( !pageIterator.hasNext() ) {
                /**
                 * Image does not contain any pages; end
                 * stream immediately.
                 */
                remaining = 0;
                return;
            }

            /**
             * Rewind first page for reading
             */
            currentPage = (MemoryPage)pageIterator.next();
            currentPage.getData().rewind();

            remaining = sortedPages.size() * image.getPageSize();
        }
        
        @Override
        public final int available() {
            return remaining;
        }
        

        @Override
        public final int read() {
            if ( remaining <= 0 )
                return -1;

            remaining--;

            if ( currentPage.getData().remaining() <= 0 ) {
                // Page is at end, but there are more of them
                if ( !pageIterator.hasNext() ) {
                    System.err.println("No more pages in MemoryImage.DataStream! Now _that_ shouldn't happen");
                    /*
                     * This shouldn't happen anyway, so prevent more damage
                     * by just stopping the stream
                     */
                    remaining = 0;
                    return -1;
                } else { // Jump to next page
                    currentPage = (MemoryPage) pageIterator.next();
                    currentPage.getData().rewind();
                }
            }
            /**
             * From the interface docs regarding bytes and integers
             * ranging from 0 to 255 or -1: Interpret the char as the
             * integer derived from the least significant byte
             */
            return (int)(currentPage.getData().get() & 0x000000ff);
        }
    }
