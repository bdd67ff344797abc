/*
 * Answers form-encoded POSTs on localhost by path. ping and flow need no PIN, login can create an
 * account, and every other call must carry the account's PIN and gets subLevel 1 in the reply.
 * sync gives each put or delete the next per-account revision and returns changes above the
 * phone's hash, except those the phone just sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the backup server (the operator's server, which can't be had): a small HTTP server on
 * localhost that keeps accounts and their contacts in memory. Each call is a POST of form
 * parameters to /PATH; the reply is properties text with "status" (0 = done) and "message".
 * Run on its own with: java standin.BackupServer [port] (8686 by default, the port of the app's
 * config); tests start it on port 0.
 */
public class BackupServer
{
   public static final String FLOW_NAME = "AndroidSubscriptionScreensV2";

   /** One account: its PIN, security question, contacts and the acks of its SMS commands. */
   public static class Account
   {
      public String pin;
      public String question;
      public String answer;
      /** Server id to "name\nnumber...". */
      public final Map<String, String> contacts = new HashMap<String, String>();
      public final List<String> acks = new ArrayList<String>();
      final Map<String, Long> revisions = new HashMap<String, Long>();
      final Map<String, Long> deletions = new HashMap<String, Long>();
      long revision;
   }

   private final Map<String, Account> mAccounts = new HashMap<String, Account>();
   private final HttpServer mServer;
   /** Runs while a sync call is at the server, after its changes are stored. */
   public volatile Runnable duringSync;

   public BackupServer(int port) throws IOException
   {
      mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
      mServer.createContext("/", this::handle);
      mServer.start();
   }

   public static void main(String[] args) throws IOException
   {
      BackupServer server = new BackupServer(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
      System.out.println("Backup server on http://localhost:" + server.getPort() + "/");
   }

   public int getPort()
   {
      return mServer.getAddress().getPort();
   }

   public void stop()
   {
      mServer.stop(0);
   }

   public synchronized Account getAccount(String phoneNumber)
   {
      return mAccounts.get(phoneNumber);
   }

   private void handle(HttpExchange exchange) throws IOException
   {
      InputStream in = exchange.getRequestBody();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      in.transferTo(body);
      Map<String, List<String>> params = new HashMap<String, List<String>>();
      for (String pair : body.toString(StandardCharsets.UTF_8).split("&"))
      {
         int eq = pair.indexOf('=');
         if (eq > 0)
         {
            params.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                  k -> new ArrayList<String>()).add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
         }
      }
      Properties reply = new Properties();
      reply.setProperty("status", "0");
      reply.setProperty("message", "OK");
      answer(exchange.getRequestURI().getPath().substring(1), params, reply);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      reply.store(out, null);
      exchange.sendResponseHeaders(200, out.size());
      OutputStream response = exchange.getResponseBody();
      out.writeTo(response);
      response.close();
   }

   private static String get(Map<String, List<String>> params, String name)
   {
      List<String> values = params.get(name);
      return values == null ? "" : values.get(0);
   }

   private static void refuse(Properties reply, int status, String message)
   {
      reply.setProperty("status", String.valueOf(status));
      reply.setProperty("message", message);
   }

   private synchronized void answer(String path, Map<String, List<String>> params, Properties reply)
   {
      String phone = get(params, "phone");
      Account account = mAccounts.get(phone);
      if (path.equals("ping"))
      {
         return;
      }
      if (path.equals("flow"))
      {
         if (!FLOW_NAME.equals(get(params, "name")))
         {
            refuse(reply, 404, "Application flow not found");
         }
         else if (account != null)
         {
            reply.setProperty("steps", "login,submit");
         }
         else
         {
            reply.setProperty("steps", "intro,password,securityQuestion,submit");
            reply.setProperty("intro", "Welcome! Choose a PIN for your backup account, then a security question.");
         }
         return;
      }
      if (path.equals("login") && account == null)
      {
         if (phone.isEmpty() || !Boolean.parseBoolean(get(params, "create")))
         {
            refuse(reply, 404, "No account for this phone number");
            return;
         }
         account = new Account();
         account.pin = get(params, "pin");
         mAccounts.put(phone, account);
         reply.setProperty("newAccount", "true");
      }
      else if (account == null || !account.pin.equals(get(params, "pin")))
      {
         refuse(reply, 401, "Authentication failed");
         return;
      }
      reply.setProperty("subLevel", "1");
      if (path.equals("securityQuestion"))
      {
         account.question = get(params, "question");
         account.answer = get(params, "answer");
      }
      else if (path.equals("changePin"))
      {
         account.pin = get(params, "newPin");
      }
      else if (path.equals("ack"))
      {
         account.acks.add(get(params, "command") + " " + get(params, "result"));
      }
      else if (path.equals("sync"))
      {
         sync(account, params, reply);
         if (duringSync != null)
         {
            duringSync.run();
         }
      }
      else if (!path.equals("login"))
      {
         refuse(reply, 404, "Unknown call " + path);
      }
   }

   /**
    * Applies the phone's puts and deletes, then hands back what changed since the phone's hash (the
    * revision it last saw), leaving out what the phone just sent.
    */
   private static void sync(Account account, Map<String, List<String>> params, Properties reply)
   {
      long since = get(params, "hash").isEmpty() ? -1 : Long.parseLong(get(params, "hash"));
      Set<String> sent = new HashSet<String>();
      int added = 0;
      int updated = 0;
      int deleted = 0;
      for (String put : params.getOrDefault("put", new ArrayList<String>()))
      {
         String uid = put.substring(0, put.indexOf('\n'));
         if (account.contacts.put(uid, put.substring(uid.length() + 1)) == null)
         {
            added++;
         }
         else
         {
            updated++;
         }
         account.revisions.put(uid, ++account.revision);
         sent.add(uid);
      }
      for (String uid : params.getOrDefault("delete", new ArrayList<String>()))
      {
         if (account.contacts.remove(uid) != null)
         {
            deleted++;
            account.revisions.remove(uid);
            account.deletions.put(uid, ++account.revision);
         }
         sent.add(uid);
      }
      int count = 0;
      for (Map.Entry<String, Long> changed : account.revisions.entrySet())
      {
         if (changed.getValue() > since && !sent.contains(changed.getKey()))
         {
            reply.setProperty("change." + count++, changed.getKey() + "\n" + account.contacts.get(changed.getKey()));
         }
      }
      for (Map.Entry<String, Long> removed : account.deletions.entrySet())
      {
         if (removed.getValue() > since && !sent.contains(removed.getKey()))
         {
            reply.setProperty("change." + count++, removed.getKey());
         }
      }
      reply.setProperty("count", String.valueOf(count));
      reply.setProperty("added", String.valueOf(added));
      reply.setProperty("updated", String.valueOf(updated));
      reply.setProperty("deleted", String.valueOf(deleted));
      reply.setProperty("hash", String.valueOf(account.revision));
   }
}
