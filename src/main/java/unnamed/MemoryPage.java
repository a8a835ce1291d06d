package unnamed;

import java.nio.ByteBuffer;

/**
 * Class representing a page of a memory image.
 */
public final class MemoryPage {
    /**
     * Byte data as a java nio buffer.
     */
    private ByteBuffer data;
    
    /**
     * Page's number.
     */
    private int pageNumber;
    
    /**
     * Address in absolute memory addresses. Always equals
     * <code>pageNumber * pageSize</code>.
     */
    private int address;
    
    /**
     * Create a new page. Note that this class will complain if
     * <code>number*size != address</code>.
     *
     * @param number Page number
     * @param size Page size in bytes
     * @param address Page address in absolute address space
     */
    public MemoryPage(int number, int size, int address) {
        this.pageNumber = number;
        data = ByteBuffer.allocate(size);
        data.rewind();
        this.address = address;

        if (number*size != address)
            throw new RuntimeException("Byte- and page address do not match!");
    }
    
    
    /**
     * Return this page's data.
     */
    public final ByteBuffer getData() {
        return data;
    }
    
    /**
     * Return the page number.
     */
    public final int getPageNumber() {
        return pageNumber;
    }
    
    /**
     * Return this page's address, which is the page number
     * multiplied by the page size.
     */
    public final int getAddress() {
        return address;
    }
}
