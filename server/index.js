// The app's Parse Server: 127.0.0.1:1337 at /parse, on the PostgreSQL that start.sh runs.
// Mail can't be sent from here: the stand-in in stubs/mail-adapter.js appends each mail to a file.
const path = require('path');
const { ParseServer } = require('parse-server');

const data = path.join(__dirname, 'data');
ParseServer.startApp({
  appId: 'workoutapp', // the app's parse_application_id setting
  masterKey: process.env.PARSE_MASTER_KEY || 'test-master-key',
  databaseURI: 'postgres://postgres@127.0.0.1:5433/parse',
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:1337/parse',
  publicServerURL: 'http://127.0.0.1:1337/parse',
  appName: 'Workout',
  allowClientClassCreation: true,
  emailAdapter: {
    module: path.join(__dirname, '..', 'stubs', 'mail-adapter.js'),
    options: { file: path.join(data, 'mails.jsonl') },
  },
});
