package unnamed;

import java.io.IOException;

interface Action2 {
    void run() throws IOException;
}
