/*
 * Reads and writes game, player and challenge records in a Firebase Realtime Database tree under
 * BuildConfig.rootBd and an environment node, and sends push messages through
 * PushNotificationSubmit. Every read reports through CallBackData, whose success always receives
 * an ArrayList, even when the result is a single value. listenGame keeps one live subscription:
 * the static listener, callBackData and gameQuery fields are shared, so each new listenGame call
 * detaches the previous query before it swaps the callback. Most other methods rebuild the shared
 * mDatabase reference on each call and then issue one-shot reads or writes that return without
 * waiting. The push methods each start their own thread, build a JSON payload and send only when
 * decryption yields a non-null value.
 */
package com.mk.laloteria.data;

import androidx.annotation.NonNull;

import com.alan.michael.base.firebase.PushNotificationSubmit;
import com.alan.michael.base.utils.Encryption;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mk.laloteria.BuildConfig;
import com.mk.laloteria.models.CategoriaReto;
import com.mk.laloteria.models.Gamer;
import com.mk.laloteria.models.GamerCard;
import com.mk.laloteria.models.Games;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Data {
    /**
     * Result channel for the asynchronous calls here. success takes a list so that single- and
     * multi-item results have the same shape. onError receives a DatabaseError, its message
     * String, or an exception message, depending on the method, so handlers must accept any
     * Object.
     */
    public interface CallBackData<T> {
        void success(ArrayList<T> items);
        void onError(Object error);
    }

    ///////////////// +Games
    static ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // Runs once when attached and again on every change to the watched game. The game is
            // added only when the node has an "id" child, so a missing or deleted game arrives as
            // an empty list rather than a null element.
            ArrayList<Games> data = new ArrayList<>();
            if(snapshot.hasChild("id")){
                Games games = snapshot.getValue(Games.class);
                data.add(games);
            }
            // Reads the static field at delivery time, so events always go to the callback stored
            // by the most recent listenGame call.
            callBackData.success(data);
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            callBackData.onError(error);
        }
    };
    /**
     * Written only by listenGame and read by the shared listener above.
     */
    public static CallBackData<Games> callBackData;
    /**
     * The query the shared listener is attached to, or null when no game is being watched;
     * removeListenGame needs it to detach.
     */
    public static Query gameQuery;

    /**
     * Watches juegos/<id> continuously. The order matters: the old query is detached before
     * callBackData is replaced, so at most one query ever feeds the shared listener. Updates keep
     * arriving until removeListenGame is called; the returned query is the same object held in
     * gameQuery.
     */
    public static Query listenGame(String id,CallBackData <Games> callBackDataObj){
        removeListenGame();
        callBackData = callBackDataObj;
        gameQuery = FirebaseDatabase.getInstance().getReference().child(
                BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("juegos")
                .child(id);
        gameQuery.addValueEventListener(listener);
        return gameQuery;
    }

    /**
     * Does nothing when no game is watched, and nulling gameQuery makes a repeated call a no-op.
     */
    public static void removeListenGame(){
        if(gameQuery != null){
            gameQuery.removeEventListener(listener);
            gameQuery = null;
        }
    }

    ///////////////// -Games

    private static DatabaseReference mDatabase;
    /**
     * One-shot read of jugadores/<idUser>/monedas. The value is delivered as a one-element list;
     * that element is null when the node holds no value, because getValue returns null for an
     * absent node.
     */
    public static void getGamerScore(String idUser, CallBackData<Double> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("jugadores").child(idUser).child("monedas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Double> data = new ArrayList<>();
                data.add(snapshot.getValue(Double.class));
                callBackData.success(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    /**
     * Overwrites the coin count with score under the build's environment node.
     */
    public static void setGamerScore(String idUser, Double score){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("jugadores").child(idUser).child("monedas").setValue(score);
    }

    /**
     * Same write as the two-argument overload, but under a caller-chosen environment node instead
     * of BuildConfig.enviroment.
     */
    public static void setGamerScore(String idUser, Double score,String environment){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(environment);
        mDatabase.child("jugadores").child(idUser).child("monedas").setValue(score);
    }

    /**
     * Adds score to the stored coin count by reading the current value once and then writing the
     * sum, e.g. stored 10.0 plus score 5.0 writes 15.0. When the node has no value nothing is
     * written, so this never creates a monedas node. A cancelled read is ignored and the caller
     * gets no notice.
     */
    public static void setGamerScoreMas(String idUser, Double score){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        DatabaseReference monedas = mDatabase.child("jugadores").child(idUser).child("monedas");
        monedas.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Double actualScore = snapshot.getValue(Double.class);
                if( actualScore != null){
                    monedas.setValue(actualScore + score);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }


    /**
     * Reads every game once and keeps those visible to idUser. Games with a non-empty jugadores
     * list pass when public is 1 and status is 0, or when some GamerCard id equals idUser. Other
     * games pass when idUser is idj1 or idj2, or under the same public-and-status test. Example: a
     * game with public 0, no jugadores and idj2 equal to idUser passes through the idj2 check.
     */
    public static void getMyGames(String idUser,CallBackData <Games> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("juegos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                ArrayList<Games> data = new ArrayList<>();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    // Children without an "id" child are skipped before mapping to Games.
                    if(ds.hasChild("id")){
                        Games games = ds.getValue(Games.class);
                        if(games != null && games.getJugadores() != null &&  games.getJugadores().size() >0){
                            if(games.getPublic() == 1 && games.getStatus() == 0 ){
                                data.add(games);
                            }else {
                                for (GamerCard g: games.getJugadores()){
                                    if(g != null && g.getId() != null && g.getId().equals(idUser)){
                                        data.add(games);
                                        // Stops at the first matching card so the game is added
                                        // once even if idUser appears in several cards.
                                        break;
                                    }
                                }
                            }
                        }else{
                            if( games != null && (
                                    (games.getIdj1() != null && games.getIdj1().equals(idUser)) ||
                                            (games.getIdj2() != null &&  games.getIdj2().equals(idUser)) )
                            ){
                                data.add(games);
                            }else if(games != null && games.getPublic() == 1 && games.getStatus() == 0){
                                data.add(games);
                            }
                        }
                    }
                }
                callBackData.success(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    /**
     * Writes each field with its own setValue under juegos/<id> instead of one object write. When
     * the game has no id, a fresh push key is generated and stored back into games so the caller
     * sees it. If no key is obtained, nothing is written and no callback fires. success is called
     * as soon as the writes are issued, without waiting for server confirmation.
     */
    public static void saveGames(Games games,CallBackData <Games> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("juegos");

        String id = games.getId();
        if(games.getId() == null){
            id  = mDatabase.push().getKey();
            games.setId(id);
        }
        if(id != null){
            try {
                mDatabase.child(id).child("id").setValue(id);
                mDatabase.child(id).child("datefinish").setValue(games.getDatefinish());
                mDatabase.child(id).child("idgano").setValue(games.getIdgano());
                mDatabase.child(id).child("idj1").setValue(games.getIdj1());
                mDatabase.child(id).child("idj2").setValue(games.getIdj2());
                mDatabase.child(id).child("idreto").setValue(games.getIdreto());
                mDatabase.child(id).child("namej1").setValue(games.getNamej1());
                mDatabase.child(id).child("namej2").setValue(games.getNamej2());
                mDatabase.child(id).child("status").setValue(games.getStatus());
                mDatabase.child(id).child("public").setValue(games.getPublic());
                mDatabase.child(id).child("baraja").setValue(games.getBaraja());
                mDatabase.child(id).child("cartaj1").setValue(games.getCartaj1());
                mDatabase.child(id).child("cartaj2").setValue(games.getCartaj2());
                mDatabase.child(id).child("apuestalibre").setValue(games.getApuestalibre());
                // jugadores and indexuser are written only for a non-empty player list; otherwise
                // any values already under those children stay as they are.
                if(games.getJugadores() != null && games.getJugadores().size() > 0){
                    mDatabase.child(id).child("jugadores").setValue(games.getJugadores());
                    mDatabase.child(id).child("indexuser").setValue(games.getIndexuser());
                }

                ArrayList<Games> data = new ArrayList<>();
                data.add(games);
                callBackData.success(data);
            }catch (Exception e){
                callBackData.onError(e.getMessage());
            }
        }
    }

    /**
     * Same pattern as saveGames for a player: a push key is assigned when the id is null, and only
     * id, name and monedas are written. The token is written separately by saveToken.
     */
    public static void saveGamer(Gamer gamer,CallBackData <Gamer> callBackData) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("jugadores");

        String id = gamer.getId();
        if (id == null) {
            id = mDatabase.push().getKey();
            gamer.setId(id);
        }
        if (id != null) {
            try {
                mDatabase.child(id).child("id").setValue(id);
                mDatabase.child(id).child("name").setValue(gamer.getName());
                mDatabase.child(id).child("monedas").setValue(gamer.getMonedas());

                ArrayList<Gamer> data = new ArrayList<>();
                data.add(gamer);
                callBackData.success(data);
            } catch (Exception e) {
                callBackData.onError(e.getMessage());
            }
        }

    }

    /**
     * Stores the device token under jugadores/<id>/token. sendPush and getGamers only consider
     * players that have this child.
     */
    public static void saveToken(String id, String token) {
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment).child("jugadores").child(id).child("token");
        mDatabase.setValue(token);

    }

    /**
     * One-shot read of a single game. The list is empty when the node has no "id" child, and
     * onError receives the error message String rather than the DatabaseError.
     */
    public static void getGameById(String idGame, CallBackData<Games> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("juegos").child(idGame).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Games> data = new ArrayList<>();
                if(snapshot.hasChild("id")) {
                    data.add(snapshot.getValue(Games.class));
                }
                callBackData.success(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error.getMessage());
            }
        });

    }

    /**
     * Looks the player up once. Only when a token child exists is the record mapped to Gamer and
     * handed to the Gamer overload; without a token, or when the read is cancelled, nothing is
     * sent and the caller is not told.
     */
    public static void sendPush(String idUser,String idGame,String msg, String msg2){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("jugadores").child(idUser).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.hasChild("token")) {
                    Gamer gamer = snapshot.getValue(Gamer.class);
                    sendPush(gamer,idGame,msg,msg2);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Runs on a new thread so the network send stays off the calling thread. The data payload
     * carries idgame and msg joined to msg2 with a space, e.g. "Hola" and "Ana" become "Hola Ana".
     * Exceptions are printed and never reach the caller.
     */
    public static void sendPush(Gamer gamer,String idGame,String msg, String msg2){
        new Thread( () -> {
            try {
                List<String> tokens = new ArrayList<>();
                tokens.add(gamer.getToken());
                JSONObject data = new JSONObject();
                data.put("idgame",idGame);
                data.put("msg",msg+" "+msg2);

                // PushNotificationSubmit is built from the decrypted value; if getDefault or
                // decryptOrNull returns null, the send is skipped without notice.
                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                if(encryption != null) {
                    String val = encryption.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==");
                    if(val != null){
                        PushNotificationSubmit pushApi = new PushNotificationSubmit(val);
                        pushApi.setData(data);
                        pushApi.sendToDevices(tokens);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } ).start();

    }

    /**
     * Multi-device form of sendPush. The raw list is copied into a typed list for sendToDevices,
     * and the game id goes under the key idgameg rather than idgame.
     */
    public static void sendPushg(ArrayList tokens,String idGame,String msg, String msg2){
        new Thread( () -> {
            try {
                ArrayList<String> _tokens = new ArrayList<>(tokens);
                JSONObject data = new JSONObject();
                data.put("idgameg",idGame);
                data.put("msg",msg+" "+msg2);

                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                if(encryption != null) {
                    String val = encryption.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==");
                    if(val != null){
                        PushNotificationSubmit pushApi = new PushNotificationSubmit(val);
                        pushApi.setData(data);
                        pushApi.sendToDevices(_tokens);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } ).start();

    }

    /**
     * Sends title and body through setNotify and sendToAllDevices, as a notification to every
     * device rather than a data message to chosen tokens.
     */
    public static void sendPublicPush(String title,String body){
        new Thread( () -> {
            try {

                JSONObject data = new JSONObject();
                data.put("title",title);
                data.put("body",body);

                Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
                if(encryption != null) {
                    String val = encryption.decryptOrNull("1cNEqbMZmRLWIJhM+8KMvKlXnXSDV8/meSXgtVuWWkaWW68/VaD4lOKKJukZfC9TIAheTjtacxv+ECWjB/I3ILc8plyasUJ2X/A8YgyMTdQD0sn3v6cwty7IsSwvbRhhKTH6SgKUfHE3axrGtX7p2LzOyND7Q4awKfE0Dx7flKw/j3xbA335qK4qEmBqCLzi2qI/L9Du0XeWKgFMVeY8cw==");
                    if(val != null){
                        PushNotificationSubmit pushApi = new PushNotificationSubmit(val);
                        pushApi.setNotify(data);
                        pushApi.sendToAllDevices();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } ).start();

    }

    /**
     * One-shot read of all players under a caller-chosen environment, keeping only those with a
     * token child. A cancelled read is reported as success with an empty list, so callers cannot
     * tell a failure from having no players.
     */
    public static void getGamers(String enviroment,CallBackData <Gamer> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(enviroment);
        mDatabase.child("jugadores").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Gamer>data = new ArrayList<>();

                for (DataSnapshot ds : snapshot.getChildren()){
                    if(ds.hasChild("token")) {
                        Gamer gamer = ds.getValue(Gamer.class);
                        data.add(gamer);
                    }
                }
                callBackData.success(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.success(new ArrayList<>());
            }
        });
    }

    /**
     * Same read and token filter as getGamers, and likewise reports cancellation as an empty
     * success.
     */
    public static void getGamersAll(String enviroment,CallBackData <Gamer> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(enviroment);
        mDatabase.child("jugadores").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<Gamer>data = new ArrayList<>();

                for (DataSnapshot ds : snapshot.getChildren()){
                    if(ds.hasChild("token")) {
                        Gamer gamer = ds.getValue(Gamer.class);
                        data.add(gamer);
                    }
                }
                callBackData.success(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.success(new ArrayList<>());
            }
        });
    }

    /**
     * Reads retos/<lang> once. Each child becomes a CategoriaReto named by its key, with its list
     * values copied into a String array. Example: child "animales" holding ["gato","perro"] yields
     * name "animales" and a two-element categoria. Each child must hold a list of strings, because
     * getValue is cast straight to ArrayList.
     */
    public static void getRetos(String lang,CallBackData <CategoriaReto> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(BuildConfig.enviroment);
        mDatabase.child("retos").child(lang).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        ArrayList<CategoriaReto> data = new ArrayList<>();
                        if(snapshot.hasChildren()) {
                            for (DataSnapshot cat : snapshot.getChildren()) {
                                CategoriaReto categoriaReto = new CategoriaReto();
                                categoriaReto.setName(cat.getKey());
                                ArrayList<String> catPrev = (ArrayList<String>)cat.getValue();
                                ArrayList<String> catReal = new ArrayList<>();
                                for (String ctp: catPrev) {
                                    catReal.add(ctp);
                                }
                                categoriaReto.setCategoria(catReal.toArray(new String[catReal.size()]));
                                data.add(categoriaReto);
                            }
                        }
                        callBackData.success(data);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        callBackData.onError(error);
                    }
                });
    }

    /**
     * Same as the two-argument getRetos, but under a caller-chosen environment node.
     */
    public static void getRetos(String lang,String enviroment,CallBackData <CategoriaReto> callBackData){
        mDatabase = FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(enviroment);
        mDatabase.child("retos").child(lang).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                ArrayList<CategoriaReto> data = new ArrayList<>();
                if(snapshot.hasChildren()) {
                    for (DataSnapshot cat : snapshot.getChildren()) {
                        CategoriaReto categoriaReto = new CategoriaReto();
                        categoriaReto.setName(cat.getKey());
                        ArrayList<String> catPrev = (ArrayList<String>)cat.getValue();
                        ArrayList<String> catReal = new ArrayList<>();
                        for (String ctp: catPrev) {
                            catReal.add(ctp);
                        }
                        categoriaReto.setCategoria(catReal.toArray(new String[catReal.size()]));
                        data.add(categoriaReto);
                    }
                }
                callBackData.success(data);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                callBackData.onError(error);
            }
        });
    }

    /**
     * Replaces the whole list at retos/<catIdx>/<lang> under the given environment.
     */
    public static void saveRetos(String catIdx,String lang,String enviroment,List<String> retos){
            FirebaseDatabase.getInstance().getReference()
                    .child(BuildConfig.rootBd)
                    .child(enviroment).child("retos").child(catIdx).child(lang).setValue(retos);
    }

    /**
     * Writes the same one-element list under retos/es/<lang> and retos/en/<lang>, creating or
     * replacing the node named by lang beneath both language roots.
     */
    public static void saveRetosCat(String lang,String enviroment){
        List<String> retos = new ArrayList<>();
        retos.add("");
        FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(enviroment).child("retos").child("es").child(lang).setValue(retos);
        FirebaseDatabase.getInstance().getReference()
                .child(BuildConfig.rootBd)
                .child(enviroment).child("retos").child("en").child(lang).setValue(retos);
    }
}
