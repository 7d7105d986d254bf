package chatserver;

import org.junit.ClassRule;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import static org.junit.Assert.*;

// under Robolectric like the job tests, so all share ServerRule's one server (a sandbox loads chatserver.* anew)
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
public class ChatServerTest {
    @ClassRule
    public static final ServerRule rule = new ServerRule();

    static String padd(ChatServer.User u) throws Exception {
        return new String(ServerRule.post("https://chat-api.example:441/pc/padd.php",
                ("actionn=padd&sakkou=" + u.key + "&apiid=" + u.id + "&iama=1&wantsa=2&sd=" + u.id).getBytes()));
    }

    @Test
    public void queuePairsTwoWaitingUsersAndNotOne() throws Exception {
        ServerRule.server.queue.clear();
        ChatServer.User a = rule.user("ann"), b = rule.user("bob");
        assertEquals("{\"key\":2}", padd(a));
        assertTrue(padd(b).startsWith("{\"key\":1,\"otherid\":" + a.id + ",\"sessid\":\"" + a.id + "\",\"usrn\":\"" + a.nick + "\""));
        assertTrue(ServerRule.server.queue.isEmpty());
    }

    @Test
    public void uploadComesBackByItsId() throws Exception {
        byte[] data = new byte[5000];
        new Random(7).nextBytes(data);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--*****\r\nContent-Disposition: form-data; name=\"userfile\"; filename=\"2_1_jpg_g42_k_1\"\r\n\r\n".getBytes());
        body.write(data);
        body.write("\r\n--*****--\r\n".getBytes());
        assertEquals("{\"key\":\"1\"}", new String(ServerRule.post("https://upload.example:442/PC/IMGUPDS/", body.toByteArray())));
        assertArrayEquals(data, ServerRule.post("https://service.example:442/PC/GETFL/", "actionn=getfile&fileid=g42".getBytes()));
    }
}
