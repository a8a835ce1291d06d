package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This is a memory class for storing a list of
 * {@link MemoryPage MemoryPages}. Other than that, it
 * can return its contents as an InputStream. Note that
 * as of now, the memory image class makes only very
 * few assumptions about the image that it contains.
 * 
 */
public class MemoryImage {
    /**
     * Fixed page size of this memory image.
     */
    private int pageSize;
    
    /**
     * Contains the pages. Page numbers are unique, there are
     * no two pages with the same number.
     */
    private TreeMap <Integer,MemoryPage> pages = new TreeMap();
    
    /**
     * Create a new instance of the MemoryImage. There are no assumptions
     * about pageSize, you can create pages larger than 4k if you wish to.
     */
    public MemoryImage(int pageSize) {
        this.pageSize = pageSize;
    }

    
    
    /**
     * Write data to the memory image. Copies limit-position bytes
     * of the buffer into the memory image. Currently this will write data
     * beyond the end of a page and allocate a new page when needed.
     *
     * Note: The byte order of the buffer argument is relevant!
     */
    public final void write(int translatedAddress, ByteBuffer buf) {
        /* Bytes to write, remember buffer pos */
        int currentRead = 0;    // How many bytes we already read from buf
        int writeRemaining = buf.limit() - buf.position();
        buf.mark();
        while (currentRead < writeRemaining) {
            // The MemoryImage automatically creates pages
            // in order to obtain a contiguous address range
            // for each page. Every page is exactly one after
            // the previous one in memory, so every page gets
            // its own unique number.
            //
            // To compute the page number for each address we
            // do the following:
            // - Take current address (translatedAddress+currentRead)
            // - If address is negative:
            //   - pageNumber = -ceil(-address / pageSize) 
            //   - position inside page = mod( (address, pageSize)+pageSize,
            //      pageSize)
            //   - Explanation: Java's % yields a negative result for a
            //     negative address, that's why we cant just take 
            //     "address % pageSize".
            // - If address >= 0
            //   - pageNumber = floor( address / pageSize )
            //   - position inside page = address % pageSize;
            // Note that pages are allocated with absolute page positions.
            int absolutePage, posInPage;
            if (translatedAddress < 0) {
                absolutePage = -(-(translatedAddress + currentRead - pageSize + 1) / pageSize);
                posInPage = ((translatedAddress + currentRead) % pageSize + pageSize) % pageSize;
            } else {
                absolutePage = (translatedAddress + currentRead) / pageSize;
                posInPage = (translatedAddress + currentRead) % pageSize;
            }

            // The complete pages always start at page position 0
            // absolutePosition = c * pageSize
            // 
            // If a page already exists, write to it, otherwise
            // allocate a new page
            if (!pages.containsKey(new Integer(absolutePage))) {
                MemoryPage page = new MemoryPage(absolutePage, pageSize,
                 absolutePage * pageSize); 
                page.getData().order( buf.order() );
                pages.put(new Integer(absolutePage), page);
            }

            MemoryPage curPage = (MemoryPage) pages.get(new Integer(absolutePage));
            ByteBuffer pageBuf = curPage.getData();
            pageBuf.position(posInPage);

            while (pageBuf.remaining() > 0 && currentRead < writeRemaining) {
                pageBuf.put( buf.get() );

                currentRead++;
            }
            pageBuf.rewind();
        }
        buf.reset();
    }

    
    /**
     * Copy this image to another image.
     *
     * @param target Image to copy to
     */
    public final void copyTo(MemoryImage target) {
        for (MemoryPage srcPage : pages.values()) {
            srcPage.getData().rewind();
            target.write(srcPage.getAddress(), srcPage.getData());
        }
    }

    
    /**
     * Returns an inputstream that reads this image page-wise.
     */
    public final InputStream openStream() {
        return new MemoryImageStream(this);
    }

    
    /**
     * Returns an iterator for the pages.
     */
    public final Iterator pageIterator() {
        return pages.values().iterator();
    }

    
    /**
     * Returns the pages contained in this image.
     */
    public final Collection getPages() {
        return pages.values();
    }


    /**
     * Return the number of pages inside the image.
     */
    public final int getPageCount() {
        return pages.size();
    }


    /**
     * Returns the page size of this image.
     */
    public final int getPageSize() {
        return pageSize;
    }
}
